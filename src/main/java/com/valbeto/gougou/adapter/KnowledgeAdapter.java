/*
 * Shows each knowledge entry's name and uses Picasso to load the same logo, given once at
 * construction, into every row's image.
 */
package com.valbeto.gougou.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbeto.gougou.R;
import com.valbeto.gougou.model.KnowledgeBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class KnowledgeAdapter extends BaseQuickAdapter<KnowledgeBean.DataBean,BaseViewHolder> {
    /**
     * Shared by every row and fixed after construction, since nothing reassigns it.
     */
    private String logo;
    public KnowledgeAdapter(int layoutResId, List<KnowledgeBean.DataBean> data,String logo) {
        super(layoutResId, data);
        this.logo=logo;
    }

    @Override
    protected void convert(BaseViewHolder helper, KnowledgeBean.DataBean item) {
        helper.setText(R.id.tv_kp_name,item.getName());
        Picasso.with(mContext)
                .load(logo)
                .into((ImageView) helper.getView(R.id.iv_logo));
    }

}
