/*
 * Lists visited knowledge points. setSelected switches the number column between each bean's
 * serial code and the row's own position, and redraws every row.
 */
package com.valbeto.gougou.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbeto.gougou.R;
import com.valbeto.gougou.model.VisitBaen;

import java.util.List;

public class VisitKnowledgeAdapter extends BaseQuickAdapter<VisitBaen, BaseViewHolder> {
    /**
     * Display mode for the number column; 0 by default.
     */
    private int position = 0;

    public VisitKnowledgeAdapter(int layoutResId, List<VisitBaen> data) {
        super(layoutResId, data);
    }

    public void setSelected(int p) {
        this.position = p;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitBaen visitBaen) {

        // Mode 0 shows the serial code; any other value shows the 1-based adapter position, so the
        // third row reads "3".
        if (position == 0) {
            helper.setText(R.id.id_tv, visitBaen.getSerialCode() + "")
                    .setText(R.id.k_tv, visitBaen.getKnowledges());
        } else {
            helper.setText(R.id.id_tv, (helper.getAdapterPosition() + 1) + "")
                    .setText(R.id.k_tv, visitBaen.getKnowledges());
        }


    }
}
