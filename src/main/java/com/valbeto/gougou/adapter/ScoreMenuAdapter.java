/*
 * Lists score choices, each labelled with its own row position.
 */
package com.valbeto.gougou.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbeto.gougou.R;

public class ScoreMenuAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public ScoreMenuAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The label is the layout position, so rows read 0, 1, 2 and so on, and the item string is
        // ignored.
        helper.setText(R.id.tv_score,""+ helper.getLayoutPosition());
    }

}
