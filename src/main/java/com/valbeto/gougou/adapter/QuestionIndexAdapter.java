/*
 * A sectioned list of question numbers grouped by question type. Header rows show the section
 * title. Each question shows its number in a circle whose background shows whether the score
 * equals full marks.
 */
package com.valbeto.gougou.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbeto.gougou.R;
import com.valbeto.gougou.model.QuestionBean;
import com.valbeto.gougou.model.QuestionTypeBean;

import java.util.List;

public class QuestionIndexAdapter extends BaseSectionQuickAdapter<QuestionTypeBean, BaseViewHolder> {
    private int type;

    public QuestionIndexAdapter(int layoutResId, int sectionHeadResId, List<QuestionTypeBean> data, int type) {
        super(layoutResId, sectionHeadResId, data);
        this.type = type;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, QuestionTypeBean item) {
        // Header rows only show the header text stored on the section item.
        helper.setText(R.id.tv_header, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionTypeBean item) {
        // Non-header items wrap the question in the section entity's t field.
        QuestionBean bean = item.t;

        // A missing or zero question number is shown as "-".
        if (bean.getQuestionNum() == null || bean.getQuestionNum() == 0)
            helper.setText(R.id.tv_content_name, "-");
        else
            helper.setText(R.id.tv_content_name, "" + bean.getQuestionNum());
        // equals compares values, so full mark 5 with score 5 gets the blue circle. A score of 3,
        // or either value null, gets the normal circle. The text is white in both branches.
        if (bean.getFullMark() != null && bean.getScore() != null && bean.getFullMark().equals(bean.getScore())) {
            helper.setTextColor(R.id.tv_content_name, mContext.getResources().getColor(R.color.white, null));
            helper.setBackgroundRes(R.id.tv_content_name, R.drawable.bg_blue_circle);
        } else {
            helper.setTextColor(R.id.tv_content_name, mContext.getResources().getColor(R.color.white, null));
            helper.setBackgroundRes(R.id.tv_content_name, R.drawable.bg_normal_circle);
        }
    }
}
