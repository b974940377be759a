/*
 * Shows paywall and payment dialogs and carries single purchases through WeChat Pay or Alipay.
 * filling and shanQuanToll each offer two buttons: one buys the item or opens VipCenterV2Activity
 * with a subject id, the other opens it with subject 0 via jump. singleToll's bottom sheet records
 * which channel the user chose and passes the order fields to payByWechat or payByAlipay. Each of
 * those requests an order from ApiManager on an IO thread, shows the activity's loading indicator
 * until onFinish, and starts the payment SDK on a new thread. Only the Alipay path reads a result
 * here; on success, showSuccess posts an EventBus message and shows a confirmation dialog.
 */
package com.valbeto.gougou.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alipay.sdk.app.PayTask;
import com.kongzue.dialog.v3.CustomDialog;
import com.orhanobut.hawk.Hawk;
import com.valbeto.gougou.R;
import com.valbeto.gougou.activity.VipCenterV2Activity;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.EventMessage;
import com.valbeto.gougou.model.PayResult;
import com.valbeto.gougou.model.VideoDetailBean;
import com.valbeto.gougou.model.WxPayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 收费工具类
 */
public class TollUtils {

    /**
     * 收费提示弹窗，跳转会员中心
     */
    public static void shanQuanToll(Context context, int subjectId) {
        // The context is cast to AppCompatActivity, so callers must pass such an activity; any
        // other Context throws ClassCastException. Each button dismisses the dialog before
        // navigating.
        CustomDialog.show((AppCompatActivity) context, R.layout.layout_custom_toll, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View rootView) {
                rootView.findViewById(R.id.toll_but1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.doDismiss();
                        // This button keeps the caller's subjectId, while the second button opens
                        // the member center with subject 0.
                        jump(context, subjectId);
                    }
                });
                rootView.findViewById(R.id.toll_but2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.doDismiss();
                        jump(context);
                    }
                });
            }
        });
    }

    /**
     * Starts VipCenterV2Activity with the "subjectId" extra. No FLAG_ACTIVITY_NEW_TASK is added,
     * so the context is expected to be an activity, as every caller in this class passes.
     */
    public static void jump(Context context, int subjectId) {
        Intent intent = new Intent(context, VipCenterV2Activity.class);
        intent.putExtra("subjectId", subjectId);
        context.startActivity(intent);
    }

    /**
     * Same as jump(context, 0).
     */
    public static void jump(Context context) {
        Intent intent = new Intent(context, VipCenterV2Activity.class);
        intent.putExtra("subjectId", 0);
        context.startActivity(intent);
    }

    /**
     * Returns true when any non-null element of the "member" array stored in Hawk equals sub. For
     * example, with {2, null, 5} stored, sub 5 gives true and sub 3 gives false. An empty array
     * gives false.
     */
    public static boolean isMember(int sub) {
        Integer[] member = Hawk.get("member");
        if (member.length > 0) {
            for (int i = 0; i < member.length; i++) {
                // The null check is needed because comparing member[i] == sub unboxes the Integer,
                // and unboxing null would throw.
                if (member[i] != null) {
                    if (member[i] == sub) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 单项收费
     */
    public static void singleToll(Activity act, IWXAPI action, String payName, String payAmount, int goodsId, int code, int goodsType, int flag) {
        // A one-element array lets the anonymous listeners change the chosen channel: 1 means
        // WeChat, the default, and 2 means Alipay.
        int[] type = {1};
        CustomDialog.build((AppCompatActivity) act, R.layout.layout_custom_single_toll, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View rootView) {
                ((TextView) rootView.findViewById(R.id.single_tv)).setText(payName);
                // A null or empty payAmount is shown as ￥0.01. The amount is only displayed;
                // neither payment request below includes it.
                if (!TextUtils.isEmpty(payAmount)) {
                    ((TextView) rootView.findViewById(R.id.pay_amount_tv)).setText("￥" + payAmount);
                } else {
                    ((TextView) rootView.findViewById(R.id.pay_amount_tv)).setText("￥" + "0.01");
                }
                rootView.findViewById(R.id.single_close_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.doDismiss();
                    }
                });

                CheckBox cb_wechat = rootView.findViewById(R.id.cb_wechat);
                CheckBox cb_alipay = rootView.findViewById(R.id.cb_alipay);
                // The two rows act as a radio group. Tapping a row checks its box, unchecks the
                // other box and sets type to match.
                rootView.findViewById(R.id.rl_wechat).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cb_wechat.setChecked(true);
                        cb_alipay.setChecked(false);
                        type[0] = 1;
                    }
                });

                rootView.findViewById(R.id.rl_alipay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cb_alipay.setChecked(true);
                        cb_wechat.setChecked(false);
                        type[0] = 2;
                    }
                });
                // act is cast to BaseActivity here, so singleToll needs a BaseActivity even though
                // its parameter is Activity. Any type other than 1 goes to Alipay.
                rootView.findViewById(R.id.single_paid_but).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.doDismiss();
                        if (type[0] == 1) {
                            // flag is passed on as videoType.
                            payByWechat((BaseActivity) act, goodsId, code, goodsType, action, flag);
                        } else {
                            payByAlipay((BaseActivity) act, goodsId, code, goodsType, flag);
                        }
                    }
                });
            }
        }).setAlign(CustomDialog.ALIGN.BOTTOM).show();
    }

    /**
     * 微信支付
     */
    public static void payByWechat(BaseActivity act, int goodsId, int code, final int codeType, final IWXAPI action, int videoType) {
        // Without the WeChat app installed, no order is requested and only a reminder toast is
        // shown.
        if (InstallUtils.isWeixinAvilible(act)) {
            Map<String, Integer> map = new HashMap<>();
            map.put("goodsId", goodsId);
            map.put("code", code);
            map.put("goodsType", codeType);
            // videoType is sent only when it is non-zero, whereas payByAlipay always sends it,
            // including 0.
            if (videoType != 0) {
                map.put("videoType", videoType);
            }
            ApiManager.getInstance().getStudyApi().payByWechat(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObserver<BaseResponse<WxPayResult>>(act) {

                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            // Paired with dismissLoading in onFinish, so the indicator spans the
                            // whole order request.
                            act.showLoading();
                        }

                        @Override
                        public void onSuccess(BaseResponse<WxPayResult> response) {
                            // With no order data, nothing is sent to WeChat and a toast is shown
                            // instead.
                            if (response.getData() != null) {
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // Copies the server's prepay fields one to one into a
                                        // PayReq. sendReq only hands the request to the WeChat
                                        // app, so the payment outcome is not read in this method.
                                        PayReq req = new PayReq();
                                        WxPayResult data = response.getData();
                                        req.appId = data.getAppid();
                                        req.partnerId = data.getPartnerid();
                                        req.prepayId = data.getPrepayid();
                                        req.nonceStr = data.getNoncestr();
                                        req.timeStamp = data.getTimestamp();
                                        req.packageValue = data.getPackageX();
                                        req.sign = data.getSign();
                                        req.extData = "会员服务";
                                        action.sendReq(req);

                                    }
                                };
                                // The request is sent from a new background thread rather than on
                                // the main thread where onSuccess runs.
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else {
                                ToastUtil.showTextShort("订单拉取异常");
                            }
                        }

                        @Override
                        public void onFinish(boolean isSuccess) {
                            act.dismissLoading();
                        }
                    });
        } else {
            ToastUtil.makeNewToastText(act.getString(R.string.weChat_reminder), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Alipay counterpart of payByWechat. It does not check whether any app is installed, and it
     * reads the payment result itself.
     */
    public static void payByAlipay(BaseActivity act, int goodsId, int code, final int codeType, int videoType) {
        Map<String, Integer> map = new HashMap<>();
        map.put("goodsId", goodsId);
        map.put("code", code);
        map.put("goodsType", codeType);
        map.put("videoType", videoType);
        ApiManager.getInstance().getStudyApi().payByAlipay(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(act) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        act.showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The response data is expected to be the order string and is cast to
                        // String for payV2.
                        if (response.getData() != null) {
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(act);
                                    // payV2 blocks until the user leaves the Alipay flow and then
                                    // returns a result map, which is why this runs on the separate
                                    // thread started below.
                                    Map<String, String> result = alipay.payV2((String) response.getData(), true);
                                    // Handling moves back to the UI thread because the toasts and
                                    // the success dialog must be shown there.
                                    act.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (null != result) {
                                                PayResult payResult = new PayResult((Map<String, String>) result);
                                                payResult.getResult();
                                                // Only a resultStatus of "9000" counts as success.
                                                // Any other status, or a null result, shows the same
                                                // failure toast.
                                                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                                                    Log.e("支付宝回调", "ok");
                                                    showSuccess(act);
                                                } else {
                                                    ToastUtil.makeNewToastText("支付失败，请重新尝试", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                ToastUtil.makeNewToastText("支付失败，请重新尝试", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            };
                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else {
                            ToastUtil.makeNewToastText("订单拉取异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {
                        act.dismissLoading();
                    }
                });
    }

    public static void showSuccess(Activity activity) {
        // The event (code 3, empty text) is posted before the dialog is built, so listeners are
        // notified whether or not the user taps the button.
        EventBus.getDefault().post(new EventMessage(3, ""));
        CustomDialog.build((AppCompatActivity) activity,
                R.layout.dialog_pay_success,
                new CustomDialog.OnBindView() {
                    @Override
                    public void onBind(CustomDialog dialog, View rootView) {
                        TextView btn_yes = rootView.findViewById(R.id.btn_yes);
                        btn_yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.doDismiss();
                            }
                        });
                    }
                }).setAlign(CustomDialog.ALIGN.DEFAULT)
                .setCancelable(true)
                .show()
        ;
    }

    /**
     * Offers a paid video unlock. For example, a price of 9.9 labels the first button "9.9元解锁",
     * and tapping it opens singleToll with goodsType 3 and flag 1, which becomes videoType. The
     * second button opens the member center with subject 0.
     */
    public static void filling(Activity act, VideoDetailBean vdb, IWXAPI iwxapi) {
        CustomDialog.show((AppCompatActivity) act, R.layout.layout_custom_video_toll, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View rootView) {
                Button button = rootView.findViewById(R.id.video_toll_but1);
                button.setText(vdb.getPrice() + "元解锁");
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.doDismiss();
                        // The video's own id is passed as code and its goodsId as goodsId.
                        singleToll(act, iwxapi, vdb.getName(), String.valueOf(vdb.getPrice()), vdb.getGoodsId(), vdb.getId(), 3, 1);

                    }
                });
                rootView.findViewById(R.id.video_toll_but2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.doDismiss();
                        jump(act);
                    }
                });


            }
        });
    }
}
