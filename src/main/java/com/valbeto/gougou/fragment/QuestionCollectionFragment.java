/*
 * Shows one subject's collected questions inside a web page and loads them in pages of ten through
 * a load-more gesture. initView reads subjectId and sets up the refresh layout, and lazyInit loads
 * the page. Each finished page load resets the list and fetches page 1. Every batch is added to
 * questionBeans and then passed to the page's append function, so list positions match the indices
 * the page reports back. The page calls the android bridge to open a question, to ask before
 * removing one, or to pass on an index string over EventBus; export toggles the page's
 * multi-select mode.
 */
package com.valbeto.gougou.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.google.gson.Gson;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.valbeto.gougou.R;
import com.valbeto.gougou.activity.ErrorDetailActivity;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseFragment;
import com.valbeto.gougou.config.Config;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.ErrorListBean;
import com.valbeto.gougou.model.EventMessage;
import com.valbeto.gougou.model.QuestionBean;
import com.valbeto.gougou.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuestionCollectionFragment extends BaseFragment implements OnLoadMoreListener {
    /**
     * page is 1-based and is sent with size on every list request; onLoadMore compares page * size
     * with total.
     */
    private int page = 1, size = 10;
    private int subjectId;
    @BindView(R.id.webview)
    public WebView webView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    View emptyView;
    /**
     * Holds every loaded batch in order, and setIndex and the removal code index into it with
     * positions sent by the page.
     */
    List<QuestionBean> questionBeans = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_question_collection;
    }

    @Override
    protected void initView() {
        // Requires arguments to be set; a missing subjectId key gives 0.
        subjectId = getArguments().getInt("subjectId", 0);
        // Pull-to-refresh is off because reloading happens through onPageFinished; load-more
        // drives paging.
        refreshLayout.setEnableRefresh(false).setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(this);
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the append and deleteViewTopicData calls and for the android
        // bridge.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        // Page text is drawn at 70 percent of its normal size.
        settings.setTextZoom(70);
        // The page's scripts reach the AndroidJs methods under the name "android".
        webView.addJavascriptInterface(new QuestionCollectionFragment.AndroidJs(), "android");
        webView.loadUrl(Config.webUrl + "/collectList");

        // The list is fetched only after the page finishes loading, so the page's append function
        // exists when data is inserted. Each finished load starts the list again from page 1.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                questionBeans.clear();
                page = 1;
                refreshLayout.setNoMoreData(false);
                getCollectionList();
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }
        });
    }

    @Override
    public void lazyInit() {
        initWebView();
    }

    /**
     * 获取收藏列表
     */
    private void getCollectionList() {
        ApiManager.getInstance().getStudyApi().getCollectionList(subjectId, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<ErrorListBean>>(getContext()) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The activity may be gone by the time the request starts, so the loading
                        // dialog is shown only if it exists.
                        if (getAppActivity() != null) {
                            getAppActivity().showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<ErrorListBean> response) {
                        // An empty result on page 1 swaps the list for the empty view; on later
                        // pages the views are left as they are.
                        if (response.getData() == null || response.getData().getData() == null || response.getData().getData().size() == 0) {
                            if (page == 1) {
                                refreshLayout.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A total below one page, for example 7 with size 10, turns load-more
                            // off; otherwise it stays on and onLoadMore uses total to stop.
                            total = response.getData().getTotal();
                            if (total < size) {
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                            }
                            refreshLayout.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            inserData2Web(response.getData().getData());
                        }


                    }

                    @Override
                    public void onFinish(boolean isSuccess) {
                        // Page-1 loads come from onPageFinished and not from the gesture, so
                        // finishLoadMore is called only while a load-more is running.
                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore(isSuccess);
                        }
                        // A failed load-more gives back its page, so a retry asks for it again.
                        if (!isSuccess && page > 1) {
                            page = page - 1;
                        }
                        if (getAppActivity() != null) {
                            getAppActivity().dismissLoading();
                        }
                    }
                });

    }

    /**
     * 将数据插入到web页
     */
    private void inserData2Web(List<QuestionBean> questionBeanList) {
        // The batch is added before the page is told, so the indices the page later sends already
        // exist in the list.
        questionBeans.addAll(questionBeanList);
        // Builds a call such as append([...json...],2), so the page learns which batch it gets;
        // the page's return value is only logged.
        webView.evaluateJavascript("javascript:append(" + new Gson().toJson(questionBeanList) + "," + page + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Logger.d(value);
            }
        });
    }


    boolean member;

    /**
     * Total item count from the last non-empty response, 0 before any arrives.
     */
    int total;

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // With total 25 and size 10, page 1 gives 10 < 25 and loads page 2, page 2 gives 20 < 25
        // and loads page 3, and page 3 gives 30 >= 25 and ends.
        if (page * size >= total) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
            page++;
            getCollectionList();
        }
    }


    /**
     * 取消收藏
     */
    private void deleteData(String questionId, String mPosition) {
        // The id text is parsed to an int before the request, so a non-numeric id throws
        // NumberFormatException here.
        ApiManager.getInstance().getStudyApi().collectionQuestion(1, Integer.parseInt(questionId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(getActivity()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        getAppActivity().showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtil.showNewToastTextLong("移除成功");
                        // Remove by position so the list stays aligned with the web page's indices
                        try {
                            int position = Integer.parseInt(mPosition);
                            if (position >= 0 && position < questionBeans.size()) {
                                questionBeans.remove(position);
                            }
                        } catch (NumberFormatException ignored) {
                        }
                        // The page receives the same position string that was used for the list,
                        // which keeps both lists in step.
                        webView.evaluateJavascript("javascript:deleteViewTopicData(" + mPosition + ")", null);
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {
                        if (getAppActivity() != null) {
                            getAppActivity().dismissLoading();
                        }
                    }
                });
    }

    /**
     * Bridge methods are called by page scripts, and WebView runs them off the UI thread; this is
     * why deleteTopic posts its dialog with runOnUiThread.
     */
    class AndroidJs {
        @JavascriptInterface
        public void setIndex(String situation) {
            // situation is a position in questionBeans; a position outside the list throws instead
            // of opening the detail screen.
            QuestionBean bean = questionBeans.get(Integer.parseInt(situation));
            Intent intent = new Intent(getActivity(), ErrorDetailActivity.class);
            intent.putExtra("errorBean", bean);
            intent.putExtra("subjectId", subjectId);
            startActivity(intent);
        }

        @JavascriptInterface
        public void deleteTopic(String id, String mPosition) {
            Logger.d(id);
            getAppActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Removal starts only from the confirm button, which closes the dialog first
                    // and then sends the request.
                    MessageDialog.show((AppCompatActivity) getActivity(), "提示", " 确认移除该题？", "是", "否")
                            .setOkButton(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    baseDialog.doDismiss();
                                    deleteData(id, mPosition);
                                    return false;
                                }
                            });
                }
            });
        }

        @JavascriptInterface
        public void printIndexStr(String indexStr) {
            // The index string goes unchanged to EventBus subscribers in an EventMessage tagged
            // 10012.
            EventBus.getDefault().post(new EventMessage(10012, indexStr));
        }
    }

    /**
     * 导出或取消导出
     */
    public void export(LinearLayout llexport, TextView tvexport, int isExport) {
        // isExport 0 enters export mode, but only when questions are loaded; any other value
        // leaves it, and only if the export bar is showing, by calling the same handleMultiple
        // function used to enter.
        if (isExport == 0) {//点击导出按钮
            if (questionBeans.size() > 0) {
                llexport.setVisibility(View.VISIBLE);
                webView.evaluateJavascript("javascript:handleMultiple()", null);
            } else {
                ToastUtil.showNewToastTextShort("你未收藏题目，不能导出喔！");
            }
        } else {//取消导出
            if (llexport.getVisibility() == View.VISIBLE) {
                tvexport.setText("");
                llexport.setVisibility(View.GONE);
                webView.evaluateJavascript("javascript:handleMultiple()", null);
            }
        }
    }
}
