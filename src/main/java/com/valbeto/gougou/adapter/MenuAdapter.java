package com.valbeto.gougou.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbeto.gougou.R;
import com.valbeto.gougou.model.MenuBean;

/**
 * The item is ignored. Each row is built from the MenuBean constant at its position.
 */
public class MenuAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public MenuAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        int position = helper.getAdapterPosition();
        // The adapter must not hold more items than MenuBean has constants, or
        // values()[position] throws.
        helper.setText(R.id.tv_menu, MenuBean.values()[position].getName())
                .setImageResource(R.id.iv_menu, MenuBean.values()[position].getImgId());
    }

}
