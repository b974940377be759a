package com.valbeto.gougou.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbeto.gougou.R;
import com.valbeto.gougou.model.MenuBeanV2;

/**
 * The item is ignored. Each row is built from the MenuBeanV2 constant at its position.
 */
public class MenuAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public MenuAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        int position = helper.getAdapterPosition();
        // The adapter must not hold more items than MenuBeanV2 has constants, or
        // values()[position] throws.
        helper.setText(R.id.tv_menu, MenuBeanV2.values()[position].getName())
                .setImageResource(R.id.iv_menu, MenuBeanV2.values()[position].getImgId());
    }

}
