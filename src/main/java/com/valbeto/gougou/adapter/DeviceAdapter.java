/*
 * Lists device names as plain strings, marking the one equal to the stored default name as
 * connected and every other one as not connected.
 */
package com.valbeto.gougou.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbeto.gougou.R;

import java.util.List;

public class DeviceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String defaultName = "";

    public DeviceAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_device_name,item);
        if (defaultName.equals(item)){
            helper.setText(R.id.tv_device_status,"已连接");
        }else {
            helper.setText(R.id.tv_device_status,"未连接");
        }
    }

    /**
     * The status labels change only when rows are next rebound, since this setter does not notify
     * the adapter.
     */
    public void setDefaultName(String name){
        this.defaultName=name;
    }

}
