/*
 * Shows a grid of subject names and highlights the subject whose id matches the one set through
 * setSubjectId.
 */
package com.valbeto.gougou.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbeto.gougou.R;
import com.valbeto.gougou.model.SubjectBean;

import java.util.List;

public class SubjectAdapter extends BaseQuickAdapter<SubjectBean, BaseViewHolder> {
    /**
     * An id of -1 means no subject is selected, as long as no subject has the id -1.
     */
    private int subjectId = -1;

    public SubjectAdapter(int layoutResId, @Nullable List<SubjectBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectBean gradeBean) {
        // The default background and text colour are applied first, so a recycled row loses any
        // earlier highlight.
        helper.setText(R.id.tv_grade_name, gradeBean.getName());
        helper.setBackgroundRes(R.id.tv_grade_name, R.drawable.text_bg);
        helper.setTextColor(R.id.tv_grade_name, mContext.getResources().getColor(R.color.text_main_color));
        // Only an exact id match gets the selected background and the blue text.
        if (gradeBean.getId() == subjectId) {
            helper.setBackgroundRes(R.id.tv_grade_name, R.drawable.text_select_bg);
            helper.setTextColor(R.id.tv_grade_name, mContext.getResources().getColor(R.color.theme_blue));

        }
    }

    /**
     * This does not notify the adapter, so the new highlight shows only once rows are bound again.
     */
    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }
}
