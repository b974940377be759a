/*
 * Runs a membership purchase screen. On start it loads the subject list and the goods for the
 * stored subject, and shows the goods in a horizontal list. The user can pick a good, a payment
 * channel and a subject. Shared fields carry those choices: goodsId comes from the first loaded
 * good or the tapped item, type selects WeChat (1) or Alipay (2), and studyId decides which goods
 * are fetched. Confirming asks the server for an order for goodsId and hands it to the chosen
 * payment SDK. Alipay's result is checked here, while WeChat's success arrives later as an
 * EventMessage of type 4; both paths end in showSuccess.
 */
package com.valbeto.gougou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.EventMessage;
import com.valbeto.gougou.model.GoodsBean;
import com.valbeto.gougou.model.PayResult;
import com.valbeto.gougou.model.StudyBean;
import com.valbeto.gougou.model.WxPayResult;
import com.valbeto.gougou.utils.ApiHttpCall;
import com.valbeto.gougou.utils.StatusBarUtils;
import com.valbeto.gougou.utils.ToastUtil;
import com.valbeto.gougou.utils.nav.HttpCall;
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
 * Also serves as the goods list's item click listener, so a tap on a good updates both the
 * highlight and goodsId.
 */
public class VipCenterActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.cb_wechat)
    CheckBox wechatCB;
    @BindView(R.id.cb_alipay)
    CheckBox alipayCB;
    @BindView(R.id.tv_agree_protocol)
    TextView agreeProtocolTV;
    @BindView(R.id.tv_study_name)
    TextView studyNameTV;
    @BindView(R.id.rv_goods)
    RecyclerView goodsRV;
    /**
     * Only the btn_confirm_pay branch reads it, and any value other than 1 is paid through Alipay.
     */
    int type =1;//1为微信，2为支付宝
    GoodsAdapter adapter;
    /**
     * Sent as-is in both order requests, and reset to 0 on a subject change until the new goods
     * list arrives.
     */
    int goodsId;
    IWXAPI api;
    /**
     * Parallel lists: index i of studys is the name shown in the bottom menu and index i of ids is
     * that subject's id. Both stay null until the subject request returns a non-empty list.
     */
    List<String> studys;
    List<Integer> ids;
    public static final String APP_ID_WEXIN = "YOUR_WECHAT_APP_ID";
    /**
     * Read from Hawk at start and replaced when another subject is picked; it filters the goods
     * request and chooses which subject name is shown.
     */
    private int studyId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setTransparent(this);
        initViews();
        // Registered after initViews; paired with the unregister in onDestroy so the bus drops its
        // reference to the finished activity.
        EventBus.getDefault().register(this);

    }

    private void initViews() {
        // Must exist before payByWechat runs, since the WeChat order is sent through it.
        api = WXAPIFactory.createWXAPI(this,APP_ID_WEXIN, true);
        // Read before the two requests because getGoodsList passes it immediately and initStudy
        // later compares each subject id against it.
        studyId = Hawk.get("studyId");
        getStudyList();
        getGoodsList();

        // The span offsets index characters of the agree_protocol string, so editing that text
        // means moving them. Characters 8 to 15 open ProtocolActivity with from=3, 16 to 26 open
        // it with from=4, and 8 to 27 are tinted theme_blue.
        SpannableString spannableString = new SpannableString(getString(R.string.agree_protocol));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(VipCenterActivity.this,ProtocolActivity.class);
                intent.putExtra("from",3);
                startActivity(intent);
            }
        },8,15,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(VipCenterActivity.this,ProtocolActivity.class);
                intent.putExtra("from",4);
                startActivity(intent);
            }
        },16,26,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_blue)),8,27,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreeProtocolTV.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        agreeProtocolTV.setMovementMethod(LinkMovementMethod.getInstance());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        goodsRV.setLayoutManager(layoutManager);
        // Starts with null data; handleData fills it once goods arrive.
        adapter = new GoodsAdapter(R.layout.item_goods,null);
        adapter.setOnItemClickListener(this);
        goodsRV.setAdapter(adapter);
    }

    /**
     * Callers pass only a non-empty list, so data.get(0) exists; the first good becomes the
     * purchase target before any tap.
     */
    private void handleData(List<GoodsBean> data) {
        goodsId = data.get(0).getId();
        adapter.setNewData(data);
    }

    private void getStudyList() {
        ApiManager.getInstance()
                .getStudyApi()
                .selectStudy()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<StudyBean>>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<StudyBean>> t) {
                        // An empty or missing list leaves studys and ids null, and tv_change_study
                        // then does nothing.
                        if(t.getData() != null && t.getData().size()>0){
                            initStudy(t.getData());
                        }
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }

    /**
     * Rebuilds both lists in the same order; if studyId matches no entry, the name view keeps its
     * current text.
     */
    private void initStudy(List<StudyBean> data) {
        studys = new ArrayList<>();
        ids = new ArrayList<>();
        for(StudyBean studyBean : data) {
            studys.add(studyBean.getName());
            ids.add(studyBean.getId());

            if(studyId == studyBean.getId()){
                studyNameTV.setText(studyBean.getName());
            }
        }
    }

    private void getGoodsList() {
        ApiHttpCall.goods(this, new HttpCall<GoodsBean>() {
            @Override
            public void callBack(BaseResponse<List<GoodsBean>> response) {
                // An empty response leaves the adapter and goodsId as they were, which after a
                // subject switch means an empty list and goodsId 0.
                if (response.getData() != null && response.getData().size() > 0) {
                    handleData(response.getData());
                }
            }
        }, studyId, 1);
    }

    @OnClick({R.id.rl_alipay,R.id.rl_wechat,R.id.btn_confirm_pay,R.id.tv_change_study})
    public void onClick(View view) {
        // These are separate ifs, but a view has one id, so at most one branch runs per click.
        int viewId = view.getId();
        if (viewId == R.id.rl_alipay) {
            wechatCB.setChecked(false);
            alipayCB.setChecked(true);
            type = 2;
        }
        if (viewId == R.id.rl_wechat) {
            wechatCB.setChecked(true);
            alipayCB.setChecked(false);
            type = 1;
        }
        // Whatever goodsId holds at this moment is the good that gets ordered.
        if (viewId == R.id.btn_confirm_pay) {
            if (type == 1) {
                payByWechat();
            } else {
                payByAlipay();
            }
        }
        if (viewId == R.id.tv_change_study) {
            if(studys != null){
                BottomMenu.show(VipCenterActivity.this,studys, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // The old goods and goodsId are cleared before the refetch, so the
                        // previous subject's good cannot stay selected.
                        studyNameTV.setText(text);
                        studyId = ids.get(index);
                        goodsId = 0;
                        adapter.setNewData(null);
                        getGoodsList();
                    }
                });
            }
        }
    }

    private void payByAlipay() {
        // The good id goes under the key goodsId; the returned data is cast to String and passed
        // to PayTask as the order string.
        Map<String,Integer> map = new HashMap<>();
        map.put("goodsId",goodsId);
        ApiManager.getInstance()
                .getStudyApi()
                .payByAlipay(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The loading view is dismissed in onFinish.
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse t) {
                        if(t.getData() != null){
                            //调起支付
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(VipCenterActivity.this);
                                    Map<String,String> result = alipay.payV2((String) t.getData(),true);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            handleAliPay(result);
                                        }
                                    });
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();


                        }else{
                            ToastUtil.makeNewToastText("订单拉取异常",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {
                        dismissLoading();
                    }
                });
    }

    /**
     * A null map and any non-success status end in the same retry toast; only success goes on to
     * showSuccess.
     */
    private void handleAliPay(Map<String, String> result) {
        if(result != null) {
            PayResult payResult = new PayResult(result);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                //支付成功
                showSuccess();
            } else {
                ToastUtil.makeNewToastText("支付失败，请重新尝试",Toast.LENGTH_SHORT).show();
            }
        }else{
            ToastUtil.makeNewToastText("支付失败，请重新尝试",Toast.LENGTH_SHORT).show();
        }
    }

    private void payByWechat() {
        Map<String,Integer> map = new HashMap<>();
        map.put("goodsId",goodsId);
        ApiManager.getInstance()
                .getStudyApi()
                .payByWechat(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<WxPayResult>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The loading view is dismissed in onFinish.
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<WxPayResult> t) {
                        if(t.getData() != null){
                            // Copies the server's signed order fields into a PayReq unchanged;
                            // extData gets a fixed label.
                            PayReq request = new PayReq();
                            WxPayResult wxPayResult = t.getData();
                            request.appId = wxPayResult.getAppid();
                            request.partnerId = wxPayResult.getPartnerid();
                            request.prepayId= wxPayResult.getPrepayid();
                            request.nonceStr= wxPayResult.getNoncestr();
                            request.timeStamp= wxPayResult.getTimestamp();
                            request.packageValue = wxPayResult.getPackageX();
                            request.sign= wxPayResult.getSign();
                            request.extData= "会员服务";
                            // sendReq only hands the request to WeChat; the outcome is not known
                            // here and comes back later through reciveData.
                            api.sendReq(request);
                        }else{
                            ToastUtil.makeNewToastText("订单拉取异常",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {
                        dismissLoading();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_center;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unregister pairs with the register in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only type 4 triggers success. Type 3, which showSuccess posts, is ignored here, so that
     * broadcast does not loop back into this activity.
     */
    @Subscribe
    public void reciveData(EventMessage message) {
         if (message.getType() == 4) {
             showSuccess();
        }
    }

    private void showSuccess() {
        // Posted before the dialog opens, so other subscribers learn of the purchase even if the
        // user cancels the dialog.
        EventBus.getDefault().post(new EventMessage(3,""));
        CustomDialog.build(VipCenterActivity.this, R.layout.dialog_pay_success, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView yesTV = (TextView) v.findViewById(R.id.btn_yes);
                yesTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.doDismiss();
                        // Only the yes button finishes the activity; cancelling the dialog leaves
                        // this screen open.
                        finish();
                    }
                });

            }
        })
                .setAlign(CustomDialog.ALIGN.DEFAULT)
                .setCancelable(true)
                .show();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Highlights the item through the field but reads the id from the callback argument. Both
        // are the same adapter, since the listener is set only on that one.
        this.adapter.setSelected(position);
        goodsId = ((GoodsBean) adapter.getData().get(position)).getId();
    }
}
