/*
 * Fills one table-like row per analysis entry with a sequence number, knowledge points, rating and
 * class score rate, and registers the knowledge-point cell for child clicks.
 */
package com.valbeto.gougou.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbeto.gougou.R;
import com.valbeto.gougou.model.PaperAnalysisListBean;

import java.util.List;

public class KnowledageListAdapter extends BaseQuickAdapter<PaperAnalysisListBean, BaseViewHolder> {

    public KnowledageListAdapter(int layoutResId, List<PaperAnalysisListBean> data) {
        super(layoutResId, data);
    }

    /**
     * The sequence number is the row's adapter position, so the first row shows 0 unless header
     * rows shift it.
     */
    @Override
    protected void convert(BaseViewHolder helper, PaperAnalysisListBean item) {
        //"序号", "知识点", "学生评级", "班级得分率"
        helper.setText(R.id.tv_no,""+helper.getAdapterPosition())
                .setText(R.id.tv_kp,item.getKnowledges())
                .setText(R.id.tv_evaluate,item.getRating())
                .setText(R.id.tv_class_data,""+item.getRateData());
        // Taps on the knowledge-point cell reach the base adapter's child-click listener.
        helper.addOnClickListener(R.id.tv_kp);
    }
}
