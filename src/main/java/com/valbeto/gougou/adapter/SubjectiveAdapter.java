/*
 * Binds one subjective-question row of a task report to a list item: question number, knowledge
 * point, the student's and the class's score rates, and difficulty.
 */
package com.valbeto.gougou.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbeto.gougou.R;
import com.valbeto.gougou.model.TaskReportBean;

import java.util.List;

public class SubjectiveAdapter extends BaseQuickAdapter<TaskReportBean.SubjectiveBean, BaseViewHolder> {

    public SubjectiveAdapter(int layoutResId, List<TaskReportBean.SubjectiveBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskReportBean.SubjectiveBean item) {
        // Numbers are joined with "" so they pass as text rather than as a string resource id, and
        // rates get a percent sign, so 85 shows as "85%".
        helper.setText(R.id.tv_question_num,item.getQuestionSerial()+"")
                .setText(R.id.tv_kp,item.getKnowName())
                .setText(R.id.tv_mine_score,item.getScoreRate()+"%")
                .setText(R.id.tv_class_score,item.getClassScoreRate()+"%")
                .setText(R.id.tv_difficult,item.getDifficulty()+"");
    }
}
