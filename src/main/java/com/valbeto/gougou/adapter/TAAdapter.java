/*
 * Binds each VTaBean to a cell with its name, a cover image loaded by Glide, and a round icon that
 * shows whether the item is selected.
 */
package com.valbeto.gougou.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbeto.gougou.R;
import com.valbeto.gougou.model.VTaBean;

import java.util.List;

public class TAAdapter extends BaseQuickAdapter<VTaBean, BaseViewHolder> {
    public TAAdapter(int layoutResId, List<VTaBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VTaBean item) {
        helper.setText(R.id.ta_title_tv, item.getName());
        // With no cover URL, the cell shows the no-image placeholder.
        if (TextUtils.isEmpty(item.getCover())) {
            // Clearing first cancels any Glide load still pending for this recycled ImageView, so
            // it cannot later replace the placeholder.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.ta_iv));
            helper.setImageResource(R.id.ta_iv, R.mipmap.ic_no_img);
        } else {
            Glide.with(mContext).load(item.getCover()).into((ImageView) helper.getView(R.id.ta_iv));
        }

        // Both branches set the icon, so a reused cell never keeps the previous item's selection
        // state.
        if (item.isTrue()) {
            helper.setImageResource(R.id.ta_sele_iv, R.mipmap.ic_round);
        } else {
            helper.setImageResource(R.id.ta_sele_iv, R.mipmap.ic_round_1);

        }
    }
}
