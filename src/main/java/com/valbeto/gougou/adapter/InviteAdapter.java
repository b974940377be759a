/*
 * Fills each withdrawal record row with the account, the payment time formatted as year-month-day
 * with 24-hour time, and the user's revenue as text.
 */
package com.valbeto.gougou.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbeto.gougou.R;
import com.valbeto.gougou.model.InviteDataBean;
import com.valbeto.gougou.utils.DateUtils;

import java.util.List;

/**
 *元宝提现明细
 */
public class InviteAdapter extends BaseQuickAdapter<InviteDataBean.InviteCashBean, BaseViewHolder> {

    public InviteAdapter(int layoutResId, List<InviteDataBean.InviteCashBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteDataBean.InviteCashBean item) {
        // A missing account shows a dash, so a recycled row never keeps the previous record's
        // account.
        if (item.getAccount()!=null){
            helper.setText(R.id.consumer_account_tv,item.getAccount());
        }else {
            helper.setText(R.id.consumer_account_tv,"-");
        }
        helper.setText(R.id.consumer_time_tv, DateUtils.formatDate(item.getPayTime(),"yyyy-MM-dd HH:mm:ss"))
              .setText(R.id.avail_tv, item.getUserRevenue()+"");
    }
}
