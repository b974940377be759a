/*
 * Binds each article entry to a list row: title and subtitle text, plus a row image loaded with
 * Glide from the entry's URL. Clicks on one child view are forwarded to the base adapter's
 * child-click listener.
 */
package com.valbeto.gougou.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbeto.gougou.R;
import com.valbeto.gougou.model.ArticleBean;

import java.util.List;

public class ArticleAdapter extends BaseQuickAdapter<ArticleBean.Data, BaseViewHolder> {

    public ArticleAdapter(int layoutResId, List<ArticleBean.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleBean.Data item) {
        helper.setText(R.id.a_title, item.getTitle())
                .setText(R.id.a_d, item.getSubtitle());
        if (item.getUrl()!=null){
            Glide.with(mContext).load(item.getUrl()).into((ImageView) helper.getView(R.id.xri));
        }else {
            // Loading null clears any image a recycled row still holds, before the placeholder
            // background is set for entries without a URL.
            Glide.with(mContext).load((String) null).into((ImageView) helper.getView(R.id.xri));
            helper.getView(R.id.xri).setBackgroundResource(R.mipmap.ic_no_img);
        }
        helper.addOnClickListener(R.id.q_b);
    }
}
