/*
 * Lists purchasable plans with name and monthly price, highlighting the row whose adapter position
 * matches the stored selection. One specific plan name also shows an extra label.
 */
package com.valbeto.gougou.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbeto.gougou.R;
import com.valbeto.gougou.model.GoodsBean;

import java.util.List;

public class GoodsAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    /**
     * The selected position starts at 0, so the first row is highlighted by default.
     */
    private int position = 0;

    public GoodsAdapter(int layoutResId, List<GoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        if (item.getName().equals("专升本*全科")) {
            helper.setVisible(R.id.contains_major_tv, true);
        } else {
            helper.setVisible(R.id.contains_major_tv, false);
        }
        helper.setText(R.id.tv_goods_name, item.getName())
                .setText(R.id.tv_price, item.getPrice() + "/月");

        if (helper.getAdapterPosition() == position) {
            helper.setBackgroundRes(R.id.ll_every_month, R.drawable.bg_vip_selectd);
        } else {
            helper.setBackgroundRes(R.id.ll_every_month, R.drawable.bg_vip_normal);
        }

    }

    /**
     * Refreshes every row, so the old highlight is cleared as well as the new one drawn.
     */
    public void setSelected(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(List<GoodsBean> data) {
        super.setNewData(data);

        // Reset after replacing the data, so a fresh list highlights its first row again.
        position = 0;
    }
}
