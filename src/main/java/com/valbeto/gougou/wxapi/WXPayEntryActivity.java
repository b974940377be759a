/*
 * Receives WeChat Pay results. onCreate builds the IWXAPI and passes it the launching intent, and
 * onNewIntent does the same for any later intent, so handleIntent calls back onResp here. For a
 * pay response, onResp posts an EventMessage on the default EventBus when payment succeeds, shows
 * a toast for a cancel or any other error code, and finishes the activity in every branch.
 */
package com.valbeto.gougou.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valbeto.gougou.model.EventMessage;
import com.valbeto.gougou.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updates getIntent so it returns the newest delivery and not the first one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        /*resp.errCode == 0------success
         *resp.errCode == -2------cancel
         */
        PayResp payResp = (PayResp) resp;
        String extData = payResp.extData;
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                // extData comes back from the payment request. "会员服务" posts code 4 and "taskList"
                // posts code 5, while any other value posts nothing and the activity still closes.
                if(extData.equals("会员服务")){
                    EventBus.getDefault().post(new EventMessage(4,""));
                }else if(extData.equals("taskList")){
                    EventBus.getDefault().post(new EventMessage(5,""));
                }
                finish();
            } else if (resp.errCode == -2) {
                ToastUtil.makeText(this, "您已取消付款!", 0).show();
                finish();
            } else {
                // For example, errCode -1 shows "参数错误-1".
                ToastUtil.makeText(this, "参数错误" + resp.errCode, 0).show();
                finish();
            }
        } else {
            finish();
        }
    }
}
