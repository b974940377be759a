/*
 * Binds one knowledge point per row, with its evaluation count and ability value. Taps on its
 * training button are reported through the child-click listener.
 */
package com.valbeto.gougou.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbeto.gougou.R;
import com.valbeto.gougou.model.ReportBean;

import java.util.List;

public class ReportAdapter extends BaseQuickAdapter<ReportBean.DataBean, BaseViewHolder> {
    public ReportAdapter(int layoutResId, @Nullable List<ReportBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportBean.DataBean item) {
        // Ability is joined with "" so that setText gets a String and not a resource id; a null
        // ability shows as "null".
        helper.setText(R.id.tv_kp_name, item.getKnowName())
                .setText(R.id.tv_eval_times, "测评次数:  " + item.getTimes())
                .setText(R.id.tv_ability, item.getAbility() + "")
                .addOnClickListener(R.id.btn_tranning);
    }
}
