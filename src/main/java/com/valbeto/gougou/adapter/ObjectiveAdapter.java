/*
 * Binds one objective question per row from a task report: its serial number, its knowledge point,
 * the student's and the class's score rates, and its difficulty.
 */
package com.valbeto.gougou.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbeto.gougou.R;
import com.valbeto.gougou.model.TaskReportBean;

import java.util.List;

public class ObjectiveAdapter extends BaseQuickAdapter<TaskReportBean.ObjectiveBean, BaseViewHolder> {
    public ObjectiveAdapter(int layoutResId, @Nullable List<TaskReportBean.ObjectiveBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskReportBean.ObjectiveBean item) {
        // Numbers are joined with "" or "%" so that a String reaches setText. A bare int would be
        // treated as a string resource id. For example, a score rate of 85 shows as "85%".
        helper.setText(R.id.tv_question_num, "" + item.getQuestionSerial())
                .setText(R.id.tv_kp, item.getKnowName())
                .setText(R.id.tv_mine_score, item.getScoreRate() + "%")
                .setText(R.id.tv_class_score, item.getClassScoreRate() + "%")
                .setText(R.id.tv_difficult, "" + item.getDifficulty());
    }
}
