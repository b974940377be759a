/*
 * Runs a membership purchase screen. It loads the study list and the products for the current
 * study, lets the user pick a product and a payment channel and accept the protocol, then asks the
 * server for an order and passes it to the Alipay or WeChat SDK. The fields carry the shared
 * state: studyId, read from Hawk and changed by the study menu, drives the product request;
 * goodsId holds the product to buy; type picks the channel. A successful payment opens a dialog
 * whose button finishes the screen. That dialog comes either from the Alipay result or from an
 * EventBus message of type 4.
 */
package com.valbeto.gougou.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.CustomDialog;
import com.orhanobut.hawk.Hawk;
import com.valbeto.gougou.R;
import com.valbeto.gougou.adapter.GoodsAdapter;
import com.valbeto.gougou.adapter.IconMenuAdapter;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.EventMessage;
import com.valbeto.gougou.model.GoodsBean;
import com.valbeto.gougou.model.IconPowerMenuItem;
import com.valbeto.gougou.model.PayResult;
import com.valbeto.gougou.model.StudyBean;
import com.valbeto.gougou.model.VipInfo;
import com.valbeto.gougou.model.WxPayResult;
import com.valbeto.gougou.utils.ApiHttpCall;
import com.valbeto.gougou.utils.InstallUtils;
import com.valbeto.gougou.utils.StatusBarUtils;
import com.valbeto.gougou.utils.ToastUtil;
import com.valbeto.gougou.utils.nav.HttpCall;
import com.skydoves.powermenu.CustomPowerMenu;
import com.skydoves.powermenu.MenuAnimation;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registers itself as the product list's item click listener, so taps on products arrive in
 * onItemClick.
 */
public class VipCenterV2Activity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.cb_wechat)
    CheckBox wechatCB;
    @BindView(R.id.cb_alipay)
    CheckBox alipayCB;
    @BindView(R.id.vip_pact)
    CheckBox vipPact;//会员协议
    @BindView(R.id.tv_agree_protocol)
    TextView agreeProtocolTV;

    @BindView(R.id.tv_study_name)
    TextView studyNameTV;
    @BindView(R.id.rv_goods)
    RecyclerView goodsRV;
    @BindView(R.id.my_vip)
    TextView my_vip;

    /**
     * Rebuilt from myVipList on every tap of my_vip rather than built once.
     */
    CustomPowerMenu myVip;
    /**
     * Created empty at the start of getVipInfo and filled only when that reply arrives, so a tap
     * before then shows a menu with no items.
     */
    List<IconPowerMenuItem> myVipList;

    /**
     * Positions in the adapter index straight into this list, because getGoodsList hands this same
     * list to setNewData.
     */
    List<GoodsBean> data = new ArrayList<>();
    IWXAPI api;
    /**
     * Only onClick sets this, to 1 or 2; at confirm, any value other than 1 takes the Alipay path.
     */
    int type = 1;//1：微信支付，2：支付宝支付
    GoodsAdapter adapter;
    /**
     * studys and ids are parallel lists built by initStudy: menu index i shows studys.get(i) and
     * selects ids.get(i). Both stay null until the study list arrives, so the change-study tap
     * does nothing before that.
     */
    List<String> studys;
    List<Integer> ids;

    /**
     * Selects which products getGoodsList fetches, and is sent as "code" with a WeChat order.
     */
    private int studyId;
    private int subjectId;
    /**
     * Stays 0 until products load, and is reset to 0 by a study change; payment requests send
     * whatever value it holds.
     */
    int goodsId;
    /**
     * Comes from the intent extra with a default of 1, and is passed to both the product request
     * and the WeChat order.
     */
    int goodsType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip2_center;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparent(this);
        // Registration lasts until onDestroy, so reciveData can receive the success message at any
        // point while the screen is alive.
        EventBus.getDefault().register(this);
        initViews();
        getVipInfo();
    }

    private void initViews() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // Reads the study chosen earlier from Hawk storage; it is needed before getGoodsList runs
        // below.
        studyId = Hawk.get("studyId");
        // A subjectId of 0 means no preferred product; see selectGoodsForSubject.
        subjectId = getIntent().getIntExtra("subjectId", 0);
        goodsType = getIntent().getIntExtra("goodsType", 1);
        // The study list reply is delivered on the main thread through observeOn, so it arrives
        // after this method has returned and the views are set up.
        getStudyList();
        getGoodsList();
        // The clickable span and the colour span cover the same characters, from index 7 up to but
        // not including 14 of this string. If the string text changes, both offsets must move with
        // it.
        SpannableString agreeSpannable = new SpannableString(getString(R.string.agree_protocol_1));
        agreeSpannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent  = new Intent(VipCenterV2Activity.this, ProtocolActivity.class);
                // ProtocolActivity receives from=3 to tell it where it was opened from.
                intent.putExtra("from", 3);
                startActivity(intent);
            }
        }, 7, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreeSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_blue)), 7, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreeProtocolTV.setText(agreeSpannable);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        agreeProtocolTV.setMovementMethod(LinkMovementMethod.getInstance());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        goodsRV.setLayoutManager(layoutManager);

        // Starts with no items; getGoodsList fills it through setNewData.
        adapter = new GoodsAdapter(R.layout.item_goods, null);
        adapter.setOnItemClickListener(this);
        goodsRV.setAdapter(adapter);

    }

    /**
     * Requests the products for the current studyId and goodsType, and re-runs the preselection
     * after each non-empty reply.
     */
    private void getGoodsList() {
        ApiHttpCall.goods(this, new HttpCall<GoodsBean>() {
            @Override
            public void callBack(BaseResponse<List<GoodsBean>> response) {
                // On a null or empty reply, the list, selection and goodsId are kept as they were;
                // a study change has emptied them before.
                if (response.getData() != null && response.getData().size() > 0) {
                    data = response.getData();
                    // Defaults the purchase to the first product; selectGoodsForSubject may
                    // override it right after.
                    goodsId = data.get(0).getId();
                    adapter.setNewData(data);
                    selectGoodsForSubject();
                }
            }
        }, studyId, goodsType);
    }

    /**
     * Fetches all studies for the change-study menu and for the label of the current study. A
     * failure or empty reply leaves studys null.
     */
    private void getStudyList() {
        ApiManager.getInstance().getStudyApi().selectStudy()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<StudyBean>>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<StudyBean>> response) {
                        if (response.getData() != null && response.getData().size() > 0) {
                            initStudy(response.getData());
                        }
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {
                    }
                });
    }

    /**
     * Builds the parallel name and id lists in reply order. The label is set only when some id
     * equals studyId; if none matches, the label keeps its old text. If several match, the last
     * name wins.
     */
    private void initStudy(List<StudyBean> data) {
        studys = new ArrayList<>();
        ids = new ArrayList<>();
        for (StudyBean studyBean : data) {
            studys.add(studyBean.getName());
            ids.add(studyBean.getId());
            if (studyId == studyBean.getId()) {
                studyNameTV.setText(studyBean.getName());
            }
        }
    }

    @OnClick({R.id.rl_wechat, R.id.rl_alipay, R.id.btn_confirm_pay, R.id.tv_change_study, R.id.my_vip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_wechat://微信支付
                // The two check boxes are kept mutually exclusive by hand here, and type follows
                // the visible choice.
                wechatCB.setChecked(true);
                alipayCB.setChecked(false);
                type = 1;
                break;
            case R.id.rl_alipay://支付宝支付
                wechatCB.setChecked(false);
                alipayCB.setChecked(true);
                type = 2;
                break;
            case R.id.btn_confirm_pay://确认支付
                // Payment starts only when the protocol box is ticked; type then picks WeChat (1)
                // or Alipay (any other value).
                if (vipPact.isChecked()) {
                    if (type == 1) {
                        payByWechat();
                    } else {
                        payByAlipay();
                    }
                } else {
                    ToastUtil.makeNewToastText("请先勾选相关协议", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_change_study://科目选择
                if(studys!=null){
                    BottomMenu.show(this, studys , new OnMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int index) {
                            studyNameTV.setText(text);
                            // Maps the menu index back to an id through the parallel ids list.
                            studyId = ids.get(index);
                            // Clearing subjectId stops selectGoodsForSubject from preselecting in
                            // the new study's list. goodsId and the shown list are emptied until
                            // the new reply. If that reply is empty, both stay empty.
                            subjectId = 0;
                            goodsId = 0;
                            adapter.setNewData(null);
                            getGoodsList();
                        }
                    } );
                }

                break;

            case R.id.my_vip://个人会员信息
                // Built on each tap so the menu includes items that getVipInfo added after the
                // screen opened.
                myVip = new CustomPowerMenu.Builder<>(this, new IconMenuAdapter())
                        .addItemList(myVipList)
                        .setAnimation(MenuAnimation.SHOWUP_TOP_LEFT)
                        .setDivider(new ColorDrawable(getResources().getColor(R.color.light_diver_color)))
                        .setMenuRadius(10f)
                        .setMenuShadow(10f)
                        .setDividerHeight(1)
                        .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .build();
                myVip.showAsDropDown(my_vip, 0, 0);
                break;
        }
    }

    /**
     * alipay pay
     */
    private void payByAlipay() {
        // The Alipay order carries only goodsId, while the WeChat order also sends studyId and
        // goodsType.
        Map<String, Integer> params = new HashMap<>();
        params.put("goodsId", goodsId);
        ApiManager.getInstance().getStudyApi().payByAlipay(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The reply data is taken as the order string that PayTask.payV2 consumes.
                        if (response.getData() != null) {
                            // payV2 blocks until the Alipay flow ends, so it runs on a new thread.
                            // Its result is posted back to the UI thread because handleAliPay
                            // shows toasts and dialogs.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(VipCenterV2Activity.this);
                                    Map<String, String> result = alipay.payV2((String) response.getData(), true);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            handleAliPay(result);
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
                        // This runs when the order request ends, so the loading dialog closes
                        // before the Alipay flow on the other thread has finished.
                        dismissLoading();
                    }
                });
    }

    /**
     * Treats a null result, or any status other than the success code, as a failure and shows a
     * toast; only the success code leads to showSuccess.
     */
    private void handleAliPay(Map<String, String> result) {
        if (result != null) {
            PayResult payResult = new PayResult(result);
            // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
            String resultInfo = payResult.getResult();// 同步返回需要验证的信息
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                showSuccess();
            } else {
                ToastUtil.makeNewToastText("支付失败，请重新尝试", Toast.LENGTH_SHORT).show();
            }
        } else {
            ToastUtil.makeNewToastText("支付失败，请重新尝试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests a WeChat prepay order for goodsId, sending studyId as "code" together with
     * goodsType.
     */
    private void payByWechat() {
        Map<String, Integer> params = new HashMap<>();
        params.put("goodsId", goodsId);
        params.put("code", studyId);
        params.put("goodsType",goodsType);
        ApiManager.getInstance().getStudyApi().payByWechat(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<WxPayResult>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<WxPayResult> response) {
                        if (response.getData() != null) {
                            // If WeChat is not installed, no request is sent and a reminder toast
                            // appears instead.
                            if (InstallUtils.isWeixinAvilible(VipCenterV2Activity.this)) {
                                Runnable wechatRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // Copies each server-signed field into the PayReq
                                        // unchanged and sends it through the api created in
                                        // initViews. The outcome is not read here: in this class,
                                        // a WeChat payment reaches success only through
                                        // reciveData.
                                        PayReq request = new PayReq();
                                        WxPayResult data = response.getData();
                                        request.appId = data.getAppid();
                                        request.partnerId = data.getPartnerid();
                                        request.prepayId= data.getPrepayid();
                                        request.nonceStr= data.getNoncestr();
                                        request.timeStamp= data.getTimestamp();
                                        request.packageValue = data.getPackageX();
                                        request.extData = "会员服务";
                                        request.sign= data.getSign();
                                        api.sendReq(request);
                                    }
                                };
                                Thread wechatThread = new Thread(wechatRunnable);
                                wechatThread.start();
                            } else {
                                ToastUtil.makeNewToastText(getString(R.string.weChat_reminder), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            ToastUtil.makeNewToastText("订单拉取异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {
                        dismissLoading();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void reciveData(EventMessage message) {
        if (message.getType() == 4) {
            showSuccess();
        }
    }

    private void showSuccess() {
        // Tells other EventBus subscribers about the purchase before the dialog opens; this screen
        // does not react to type 3.
        EventBus.getDefault().post(new EventMessage(3, ""));
        CustomDialog.build(this, R.layout.dialog_pay_success, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView okTV = v.findViewById(R.id.btn_yes);
                // Only the button finishes the screen. Because the dialog is cancelable,
                // dismissing it any other way leaves the screen open.
                okTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.doDismiss();
                        finish();
                    }
                });
            }
        }).setAlign(CustomDialog.ALIGN.DEFAULT)
                .setCancelable(true)
                .show();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.adapter.setSelected(position);
        goodsId = data.get(position).getId();
    }

    /**
     * Selects the first product whose subjectId equals subjectId; a subjectId of 0 skips the
     * search. For example, with subjectId 5 and products with subject ids [3, 5, 5], index 1 is
     * selected and goodsId becomes its id. If nothing matches, goodsId keeps the first product's
     * id from getGoodsList and the adapter's selection is left unchanged.
     */
    private void selectGoodsForSubject() {
        if (subjectId != 0) {
            for (int i = 0; i < data.size(); i++) {
                if (subjectId == data.get(i).getSubjectId()) {
                    adapter.setSelected(i);
                    goodsId = data.get(i).getId();
                    return;
                }
            }
        }
    }

    /**
     * Fills myVipList for the my_vip menu. Each membership becomes one item: its name, three
     * spaces, then its end date. An empty or null reply adds a single placeholder item, and so
     * does a failed request.
     */
    private void getVipInfo() {
        myVipList = new ArrayList<>();
        ApiManager.getInstance().getStudyApi().findUserMemberInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<VipInfo>>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BaseResponse<List<VipInfo>> response) {
                        if (response.getData() != null && response.getData().size() > 0) {
                            for (int i = 0; i < response.getData().size(); i++) {
                                myVipList.add(new IconPowerMenuItem(R.mipmap.ic_diamond, response.getData().get(i).getMemberName() +
                                        "   " + response.getData().get(i).getEndDate() + ""));
                            }
                        } else {
                            myVipList.add(new IconPowerMenuItem(R.mipmap.ic_diamond, "你当前还没有开通任何会员哦！"));
                        }
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {
                        if (!isSuccess) {
                            myVipList.add(new IconPowerMenuItem(R.mipmap.ic_diamond, "你当前还没有开通任何会员哦！"));
                        }
                    }
                });
    }
}
