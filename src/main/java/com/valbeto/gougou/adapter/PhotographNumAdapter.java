/*
 * Shows a row of circled numbers, one for each photograph item, and highlights the one at the
 * selected position.
 */
package com.valbeto.gougou.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbeto.gougou.R;
import com.valbeto.gougou.model.PhotograpBean;

import java.util.List;

public class PhotographNumAdapter extends BaseQuickAdapter<PhotograpBean, BaseViewHolder> {
    /**
     * The selected adapter position. It defaults to 0, so the first number is highlighted until
     * setPosition is called.
     */
    private int position;

    public PhotographNumAdapter(int layoutResId, @Nullable List<PhotograpBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotograpBean item) {
        // The label is the 1-based position, so position 0 shows "1". The item's own fields are
        // not read.
        helper.setText(R.id.tv_content_name, "" + (helper.getAdapterPosition() + 1));
        // Both branches set colour and background, so a recycled view never keeps an earlier
        // highlight.
        if (position == helper.getAdapterPosition()) {
            helper.setTextColor(R.id.tv_content_name, mContext.getResources().getColor(R.color.white, null));
            helper.setBackgroundRes(R.id.tv_content_name, R.drawable.bg_blue_circle);
        } else {
            helper.setTextColor(R.id.tv_content_name, mContext.getResources().getColor(R.color.theme_blue, null));
            helper.setBackgroundRes(R.id.tv_content_name, R.drawable.bg_normal_circle);
        }
    }

    /**
     * Rebinds every row through notifyDataSetChanged, so the old highlight is cleared and the new
     * one drawn.
     */
    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }
}
