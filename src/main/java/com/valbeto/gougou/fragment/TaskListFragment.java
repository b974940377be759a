/*
 * Shows a paged, pull-to-refresh list of tasks for one subject and list type, opens the screen
 * matching each row button, and can sell a single item through WeChat or Alipay. lazyInit builds
 * the adapter and loads page 1. onRefresh and onLoadMore reset or advance the shared page counter
 * before calling getTaskList, whose callback fills taskListBeans. Payment runs from getGoodsList
 * through showPayDialog, where the type field picks the channel, to payByWechat or payByAlipay. A
 * confirmed Alipay result or an EventBus message of type 5 opens the success dialog, whose button
 * reloads page 1 and opens the student report.
 */
package com.valbeto.gougou.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valbeto.gougou.R;
import com.valbeto.gougou.activity.ExamActivity;
import com.valbeto.gougou.activity.JobReportActivity;
import com.valbeto.gougou.activity.QuestionDetailsActivity;
import com.valbeto.gougou.activity.StudentReportActivity;
import com.valbeto.gougou.activity.VipCenterActivity;
import com.valbeto.gougou.activity.WorkActivity;
import com.valbeto.gougou.adapter.TaskAdapter;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseFragment;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.EventMessage;
import com.valbeto.gougou.model.GoodsBean;
import com.valbeto.gougou.model.PayResult;
import com.valbeto.gougou.model.TaskListBean;
import com.valbeto.gougou.model.WxPayResult;
import com.valbeto.gougou.utils.ApiHttpCall;
import com.valbeto.gougou.utils.AppUtils;
import com.valbeto.gougou.utils.EmptyViewUtil;
import com.valbeto.gougou.utils.ToastUtil;
import com.valbeto.gougou.utils.nav.HttpCall;
import com.valbeto.gougou.utils.nav.HttpCallObj;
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
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 作业
 */
public class TaskListFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rv_task)
    RecyclerView taskRV;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Backing list for the adapter. The list callback, onRefresh and the success dialog clear it,
     * and onItemChildClick indexes it by adapter position, so it must stay in step with the rows
     * shown.
     */
    List<TaskListBean.DataBean> taskListBeans = new ArrayList<>();
    TaskAdapter adapter;
    /**
     * Sent with each list request and to the screens opened from rows. Value 3 makes the report
     * button open ExamActivity instead of JobReportActivity.
     */
    private int listType = 0;
    /**
     * Sent as code in both payment requests, and passed with paperId to the student report screen
     * after a payment succeeds.
     */
    int jobId;
    private int subjectId;
    /**
     * One-based page index shared by all list requests. onRefresh, the type 2 event and the
     * success dialog reset it to 1, and onLoadMore adds one.
     */
    private int page = 1;
    IWXAPI api;
    int paperId;
    /**
     * Payment channel chosen in the pay dialog: 1 goes to WeChat and any other value to Alipay. It
     * starts at 1 and keeps the last choice across dialogs.
     */
    int type = 1;
    /**
     * Records the last name toggle on any row. Each row's own state is kept as a tag on its name view.
     */
    boolean isShowTv = true;

    /**
     * Arguments are read here, before lazyInit requests the list. Missing keys leave subjectId and
     * listType at 0.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if(bundle != null){
            subjectId = bundle.getInt("subjectId");
            listType = bundle.getInt("type", 0);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated can run again when the view is recreated while this instance lives on.
        // EventBus throws on a second registration of the same subscriber, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_task_list;
    }

    @Override
    protected void initView() {
        // This handle is kept for payByWechat, which sends the payment request through it.
        api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        // Load more starts disabled; getTaskList turns it on only when a reply shows more pages
        // remain.
        refreshLayout.setEnableLoadMore(false)
                .setEnableRefresh(true)
                .setOnLoadMoreListener(this)
                .setOnRefreshListener(this);
    }


    /**
     * Each call installs a new TaskAdapter with no data, so an empty view set on the old adapter
     * is dropped. subjectId must already have been read in onAttach, since it is passed to the
     * adapter here.
     */
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        taskRV.setLayoutManager(layoutManager);
        adapter = new TaskAdapter(R.layout.item_task_list, null);
        taskRV.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.setSubjectId(subjectId);
    }

    @Override
    protected void lazyInit() {
        super.lazyInit();
        // This is the first list request, so the adapter is built here, using the subjectId and
        // listType read in onAttach.
        getTaskList(true);
    }

    /**
     * Requests the current page. Passing isInit true rebuilds the adapter first, as the first load
     * and the type 2 event need. A non-empty page 1 replaces the list, and later pages are appended
     * to it.
     */
    private void getTaskList(boolean isInit) {
        // The adapter must exist before the reply arrives, because the callback uses it without a
        // null check.
        if (isInit) {
            initAdapter();
        }
        ApiHttpCall.getTaskList(getActivity(), new HttpCallObj<TaskListBean>() {
            @Override
            public void callBack(BaseResponse<TaskListBean> response) {
                // Page 1 always starts from an empty list, even when the reply has no rows, so an
                // empty reply leaves the empty view over a cleared list.
                if (page == 1) {
                    taskListBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                if (response.getData() != null && response.getData().getData() != null && response.getData().getData().size() > 0) {
                    taskListBeans.addAll(response.getData().getData());
                    adapter.setNewData(taskListBeans);
                    // Example: with 3 pages, loading page 2 keeps load more on, and loading page 3
                    // turns it off.
                    if (page >= response.getData().getPages()) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                    }

                } else {
                    // Only the empty view is set here; load more stays as the previous reply left
                    // it.
                    adapter.setEmptyView(EmptyViewUtil.getEmptyView(getContext(), 0, null));
                }

            }
        }, subjectId, listType, page, -1);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The spinner is stopped at once, and rows arrive later through the callback. isInit false
        // keeps the current adapter, so the next page is appended to taskListBeans.
        refreshLayout.finishLoadMore();
        page += 1;
        getTaskList(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The list is cleared and shown empty before the reply arrives. Because page is then 1,
        // the callback clears it once more before filling.
        refreshLayout.finishRefresh();
        taskListBeans.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        getTaskList(false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = null;
        // The answer, detail and report cases read the row at position from taskListBeans, so the
        // list must match the adapter's data.
        switch (view.getId()) {
            case R.id.tv_answer:
                TaskListBean.DataBean bean = taskListBeans.get(position);
                // A row with correctType 4 that is marked complete opens the question details with
                // correctType added. Every other answer tap opens WorkActivity. Both paths send
                // joinType 1, the paper and job ids, the electronic flag and listType.
                if (bean.getCorrectType() == 4 && bean.getIsCompleteInt() != 0) {
                    intent = new Intent(getContext(), QuestionDetailsActivity.class);
                    intent.putExtra("paperId", bean.getPaperId());
                    intent.putExtra("jobId", bean.getJobId());
                    intent.putExtra("joinType", 1);
                    intent.putExtra("electronic", bean.getElectronic());
                    intent.putExtra("type", listType);
                    intent.putExtra("correctType", bean.getCorrectType());
                } else {
                    intent = new Intent(getContext(), WorkActivity.class);
                    intent.putExtra("joinType", 1);
                    intent.putExtra("paperId", bean.getPaperId());
                    intent.putExtra("jobId", bean.getJobId());
                    intent.putExtra("electronic", bean.getElectronic());
                    intent.putExtra("type", listType);
                }
                break;
            case R.id.tv_detail:
                TaskListBean.DataBean mBean = taskListBeans.get(position);
                // The detail button always opens the question details, without correctType.
                intent = new Intent(getContext(), QuestionDetailsActivity.class);
                intent.putExtra("paperId", mBean.getPaperId());
                intent.putExtra("jobId", mBean.getJobId());
                intent.putExtra("joinType", 1);
                intent.putExtra("type", listType);
                intent.putExtra("electronic", mBean.getElectronic());

                break;
            case R.id.tv_report:
                TaskListBean.DataBean data = taskListBeans.get(position);
                // listType 3 opens ExamActivity with the paper and job ids. Any other type opens
                // JobReportActivity with the job id and type.
                if (listType == 3) {
                    intent = new Intent(getContext(), ExamActivity.class);
                    intent.putExtra("paperId", data.getPaperId());
                    intent.putExtra("jobId", data.getJobId());
                } else {
                    intent = new Intent(getContext(), JobReportActivity.class);
                    intent.putExtra("jobId", data.getJobId());
                    intent.putExtra("type", listType);
                }

                break;
            case R.id.tv_task_name:
                // Toggles the task name between single line and full text
                TextView tv = view.findViewById(R.id.tv_task_name);
                // view is the clicked name view, and findViewById returns the view itself when its
                // id matches. A view with no tag counts as collapsed, so the first tap expands it.
                // The tag lives on the view, so each row toggles on its own.
                if (!Boolean.TRUE.equals(tv.getTag(R.id.tv_task_name))) {
                    isShowTv = false;
                    tv.setTag(R.id.tv_task_name, true);
                    tv.setEllipsize(null);
                    tv.setSingleLine(false);
                } else {
                    isShowTv = true;
                    tv.setTag(R.id.tv_task_name, false);
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    tv.setSingleLine(true);
                }

                // Returns early so this tap only changes the text layout and opens no screen.
                return;
        }
        // Shared exit for the three navigation cases. requireNonNull throws if the fragment is no
        // longer attached to an activity.
        AppUtils.jumpActIntent(Objects.requireNonNull(getActivity()), intent);
    }

    private void showTipDialog() {
        // The OK button loads the goods and leads to the pay dialog, and the cancel button opens
        // the VIP center.
        MessageDialog.show(getAppActivity(),
                "提示","VIP专项功能\n可单个购买", "购买", "开通会员").setOkButton(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                getGoodsList();
                return false;
            }
        }).setCancelButton(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                Intent intent = new Intent(getAppActivity(), VipCenterActivity.class);
                getContext().startActivity(intent);
                return false;
            }
        });
    }

    private void getGoodsList() {
        // The study id is read from Hawk storage and sent with goods type 5, the same goods type
        // both payment requests use.
        int studyId = (int) Hawk.get("studyId");
        ApiHttpCall.goods(getActivity(), new HttpCall<GoodsBean>() {
            @Override
            public void callBack(BaseResponse<List<GoodsBean>> response) {
                if (response.getData() != null && response.getData().size() > 0) {
                    // Only the first returned goods item is offered for payment.
                    showPayDialog(response.getData().get(0));
                } else {
                    ToastUtil.hint("err", "获取商品信息失败");
                }
            }
        }, studyId, 5);
    }

    @Subscribe
    public void reciveData(EventMessage eventMessage) {
        // Type 2 reloads from page 1 with a fresh adapter. Type 5 opens the success dialog with
        // isInit true, so its reload also rebuilds the adapter.
        if (eventMessage.getType() == 2) {
            page = 1;
            getTaskList(true);
        }
        if (eventMessage.getType() == 5) {
            showSuccess(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens in onDestroy rather than with the view, so events keep arriving
        // for the whole life of the instance after registration.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Kept so showSuccess can close the pay dialog before showing the success dialog.
     */
    CustomDialog payDialog;

    private void showPayDialog(GoodsBean goodsBean) {
        payDialog = CustomDialog.build(getAppActivity(), R.layout.dialog_pay_report
                , new CustomDialog.OnBindView() {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        TextView tvGoodsName = v.findViewById(R.id.tv_goods_name);
                        TextView tvPrice = v.findViewById(R.id.tv_price);
                        CheckBox cbWechat = v.findViewById(R.id.cb_wechat);
                        CheckBox cbAlipay = v.findViewById(R.id.cb_alipay);
                        tvGoodsName.setText(goodsBean.getName());
                        tvPrice.setText(goodsBean.getPrice());

                        // The two rows act as a radio pair: each checks its own box, clears the
                        // other and sets type for goPay.
                        v.findViewById(R.id.rl_wechat).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                cbWechat.setChecked(true);
                                cbAlipay.setChecked(false);
                                type = 1;
                            }
                        });
                        v.findViewById(R.id.rl_alipay).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                cbWechat.setChecked(false);
                                cbAlipay.setChecked(true);
                                type = 2;
                            }
                        });

                        v.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // doDismiss is only called while the dialog is showing.
                                if (dialog.isShow) {
                                    dialog.doDismiss();
                                }
                            }
                        });
                        v.findViewById(R.id.tv_confirm_pay).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Payment uses whichever channel type holds when confirm is
                                // pressed.
                                goPay(goodsBean);
                            }
                        });
                    }
                })
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setCancelable(true);
        payDialog.show();
    }

    private void goPay(GoodsBean goodsBean) {
        // Any type other than 1, including values never set by the dialog, goes to Alipay.
        if (type == 1) {
            //wechat
            payByWechat(goodsBean.getId());
        } else {
            //alipay
            payByAlipay(goodsBean.getId());
        }
    }

    private void payByAlipay(int goodsId) {
        // The request body carries the goods id, jobId as code and goods type 5.
        Map<String, Integer> map = new HashMap<>();
        map.put("goodsId", goodsId);
        map.put("code", jobId);
        map.put("goodsType", 5);
        ApiManager.getInstance().getStudyApi().payByAlipay(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The loading indicator shown here is dismissed in onFinish.
                        getAppActivity().showLoading();
                    }

                    @Override
                    public void onSuccess(final BaseResponse response) {
                        // The data string is handed to the Alipay SDK. payV2 waits for the payment
                        // to end, so it runs on a new thread and posts its result back to the UI
                        // thread for handleAliPay.
                        if (response.getData() != null) {
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(getAppActivity());
                                    Map<String, String> result = alipay.payV2((String) response.getData(), true);
                                    getAppActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            handleAliPay(result);
                                        }
                                    });
                                }
                            };

                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else {
                            ToastUtil.makeNewToastText("订单拉取异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFinish(boolean success) {
                        // The fragment may have left its activity by the time the request ends, so
                        // the activity is checked before the indicator is dismissed.
                        if (getAppActivity() != null) {
                            getAppActivity().dismissLoading();
                        }
                    }
                });
    }

    private void handleAliPay(Map<String, String> result) {
        // A null result gets the same failure toast as a non-success status.
        if (result == null) {
            ToastUtil.makeNewToastText("支付失败，请重新尝试", Toast.LENGTH_SHORT).show();
            return;
        }
        PayResult payResult = new PayResult(result);
        payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            // Passing false keeps the current adapter when the success dialog reloads the list.
            showSuccess(false);
        } else {
            ToastUtil.makeNewToastText("支付失败，请重新尝试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes the pay dialog if it is showing, then shows a success dialog. Its button resets to
     * page 1, clears the list, reloads it with isInit deciding whether the adapter is rebuilt, and
     * opens the student report with paperId and jobId.
     */
    private void showSuccess(boolean isInit) {
        if (payDialog != null && payDialog.isShow) {
            payDialog.doDismiss();
        }
        CustomDialog.build(getAppActivity(), R.layout.dialog_pay_success
                , new CustomDialog.OnBindView() {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        TextView btnYes = v.findViewById(R.id.btn_yes);
                        btnYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.doDismiss();
                                page = 1;
                                taskListBeans.clear();
                                adapter.notifyDataSetChanged();
                                getTaskList(isInit);
                                Intent intent = new Intent(getContext(), StudentReportActivity.class);
                                intent.putExtra("paperId", paperId);
                                intent.putExtra("jobId", jobId);
                                startActivity(intent);
                            }
                        });
                    }
                })
                .setAlign(CustomDialog.ALIGN.DEFAULT)
                .setCancelable(true).show();
    }

    private void payByWechat(int goodsId) {
        // Same request body as the Alipay request: goods id, jobId as code and goods type 5.
        Map<String, Integer> map = new HashMap<>();
        map.put("goodsId", goodsId);
        map.put("code", jobId);
        map.put("goodsType", 5);
        ApiManager.getInstance().getStudyApi().payByWechat(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<WxPayResult>>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        getAppActivity().showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<WxPayResult> response) {
                        if (response.getData() != null) {
                            // The server's order fields are copied into a PayReq and sent through
                            // the WeChat API. No result comes back to this method. WeChat returns
                            // extData with its payment response, so the receiver can tell the
                            // request came from this list.
                            PayReq payReq = new PayReq();
                            WxPayResult wxPayResult = response.getData();
                            payReq.appId = wxPayResult.getAppid();
                            payReq.partnerId = wxPayResult.getPartnerid();
                            payReq.prepayId = wxPayResult.getPrepayid();
                            payReq.nonceStr = wxPayResult.getNoncestr();
                            payReq.timeStamp = wxPayResult.getTimestamp();
                            payReq.packageValue = wxPayResult.getPackageX();
                            payReq.sign = wxPayResult.getSign();
                            payReq.extData = "taskList";
                            api.sendReq(payReq);
                        } else {
                            ToastUtil.makeNewToastText("订单拉取异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFinish(boolean success) {
                        // As with Alipay, the loading indicator is dismissed only while an
                        // activity is still attached.
                        if (getAppActivity() != null) {
                            getAppActivity().dismissLoading();
                        }
                    }
                });
    }
}
