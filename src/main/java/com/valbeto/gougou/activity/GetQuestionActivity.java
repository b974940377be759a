/*
 * Shows a paged list of mastered wrong questions inside a WebView. Once the web page has loaded,
 * it fetches pages of questions from the study API and passes each page to the page's JavaScript
 * append function, while keeping a parallel errorList whose positions match the indexes the page
 * sends back. The page calls the AndroidJs bridge to open practice or detail screens, toggle
 * collection or remove a row, and the activity then calls page functions to update that row. The
 * fields page, total and errorList are shared by the load-more listener, the fetch callbacks and
 * the bridge.
 */
package com.valbeto.gougou.activity;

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
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.config.Config;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.ErrorListBean;
import com.valbeto.gougou.model.QuestionBean;
import com.valbeto.gougou.utils.ToastUtil;
import com.valbeto.gougou.utils.TollUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GetQuestionActivity extends BaseActivity implements OnLoadMoreListener {
    /**
     * Read from the launching intent and passed to every API call and every started activity.
     */
    private int subjectId;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;//可加载更多的刷新控件
    @BindView(R.id.empty_view)
    View emptyView;
    /**
     * One-based page number: onLoadMore raises it, a failed load-more lowers it back, and
     * onPageFinished resets it to 1.
     */
    private int page = 1;
    private int size = 10;
    /**
     * Total row count from the last non-empty response, starting at 0; onLoadMore compares it with
     * page * size to decide whether more rows exist.
     */
    int total;
    /**
     * Rows in the order they were appended to the page; an index string from the bridge is a
     * position in this list, so both must stay aligned.
     */
    List<QuestionBean> errorList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_question;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("已掌握错题");
        initView();
        initWebView();
    }

    private void initView() {
        // Falls back to 0 when the intent carries no subjectId extra.
        subjectId = getIntent().getIntExtra("subjectId", 0);
        // Pull-to-refresh is off, so further pages are only fetched through the load-more gesture.
        refreshLayout.setEnableRefresh(false).setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(this);
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);//不支持缩放
        settings.setTextZoom(70);//设置字体缩放
        // Registered before loadUrl so the page can already call these methods under the name
        // android on its first load.
        webView.addJavascriptInterface(new AndroidJs(), "android");
        webView.loadUrl(Config.webUrl + "/graspList");
        //点击链接不调起系统浏览器
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The first fetch waits for the page to finish loading, because the append
                // function must already exist in the page. A reloaded page holds no rows, so every
                // page-finished event starts the list again from page 1.
                errorList.clear();
                page = 1;
                refreshLayout.setNoMoreData(false);
                getErrorList();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loading indicator shown here stays up until the first fetch's onFinish
                // dismisses it.
                showLoading();
            }
        });
    }


    private void getErrorList() {
        ApiManager.getInstance().getStudyApi().getMasterList(subjectId, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<ErrorListBean>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<ErrorListBean> data) {
                        // A missing or empty result on page 1 swaps the list for the empty view.
                        // On a later page nothing changes, and onFinish still ends the load-more.
                        if (data.getData() == null || data.getData().getData() == null || data.getData().getData().size() == 0) {
                            if (page == 1) {
                                refreshLayout.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            total = data.getData().getTotal();
                            // With fewer than 10 rows in total, everything fits on the first page,
                            // so load-more is switched off. For example, a total of 7 shows one
                            // page and no load-more.
                            if (total < 10) {
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                            }
                            refreshLayout.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            inserData2Web(data.getData().getData());
                        }
                    }

                    @Override
                    public void onFinish(boolean success) {
                        // Only a load-more fetch is in the loading state, so the first fetch after
                        // a page load skips this.
                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore(success);
                        }
                        // A failed load-more gives back its page, so a retry asks for it again.
                        if (!success && page > 1) {
                            page = page - 1;
                        }
                        dismissLoading();
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // With size 10 and total 25: on page 1, 10 < 25, so page 2 is fetched; on page 2, 20 < 25,
        // so page 3 is fetched; on page 3, 30 >= 25, so no more data is signalled.
        if (page * size >= total) {
            this.refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
            this.refreshLayout.setNoMoreData(true);
        } else {
            this.refreshLayout.setNoMoreData(false);
            page++;
            getErrorList();
        }
    }

    /**
     * Rows are added to errorList before the script runs, so any index the page later reports
     * already has a matching entry.
     */
    private void inserData2Web(List<QuestionBean> data) {

        errorList.addAll(data);
        // The Gson JSON array is inserted as a literal argument, together with the current page
        // number. The script's return value is only logged.
        webView.evaluateJavascript("javascript:append(" + new Gson().toJson(data) + "," + page + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                Logger.d(s);
            }
        });
    }

    private void deleteData(String id, String index) {
        // The id and index come from the page as strings; Integer.parseInt throws
        // NumberFormatException if either one is not numeric.
        ApiManager.getInstance().getStudyApi().deleteErrorBookItem(Integer.parseInt(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse data) {
                        ToastUtil.showNewToastTextLong("移除成功");
                        // The parsed int selects List.remove(int), which removes by position
                        // rather than by object and shifts later rows down by one.
                        errorList.remove(Integer.parseInt(index));
                        webView.evaluateJavascript("javascript:deleteViewTopicData(" + index + ")", null);
                    }

                    @Override
                    public void onFinish(boolean success) {
                        dismissLoading();
                    }
                });
    }

    /**
     * Methods called from page JavaScript run on a WebView background thread, which is why
     * setData, collectTopic and deleteTopic post their work to the UI thread.
     */
    class AndroidJs {
        @JavascriptInterface
        public void setData(String questionId, String index) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Members open the practice screen with the tapped row's paper id; anyone else
                    // is handed to TollUtils.shanQuanToll.
                    if (TollUtils.isMember(subjectId)) {
                        Intent intent = new Intent(GetQuestionActivity.this, ErrorsPracticeListActivity.class);
                        intent.putExtra("questionId", questionId);
                        intent.putExtra("subjectId", subjectId);
                        intent.putExtra("paperId", errorList.get(Integer.parseInt(index)).getPageId());
                        startActivity(intent);
                    } else {
                        TollUtils.shanQuanToll(GetQuestionActivity.this, subjectId);
                    }
                }
            });
        }

        @JavascriptInterface
        public void setIndex(String index) {
            // Unlike the other bridge methods, this one reads errorList and starts the activity
            // directly on the bridge thread.
            QuestionBean errorListBean = errorList.get(Integer.parseInt(index));
            Intent intent = new Intent(GetQuestionActivity.this, ErrorDetailActivity.class);
            // Passes the whole row object as an extra instead of just its id.
            intent.putExtra("errorBean", errorListBean);
            intent.putExtra("subjectId", subjectId);
            startActivity(intent);
        }

        @JavascriptInterface
        public void collectTopic(String questionId, String index) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    collectionQuestion(Integer.parseInt(questionId), Integer.parseInt(index));
                }
            });
        }

        @JavascriptInterface
        public void deleteTopic(String id, String index) {
            Logger.d(id);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Removal only starts from the OK button; the other button just closes the
                    // dialog.
                    MessageDialog.show(GetQuestionActivity.this, "提示", " 确认移除该错题？", "是", "否")
                            .setOkButton(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    baseDialog.doDismiss();
                                    deleteData(id, index);
                                    return false;
                                }
                            });
                }
            });
        }
    }

    private void collectionQuestion(int id, int index) {
        // The same request is used both to collect and to uncollect; which one happened is read
        // from the row's local flag on success.
        ApiManager.getInstance().getStudyApi().collectionQuestion(1, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse data) {
                        // Flips the local flag so that the next tap on the row reports the
                        // opposite state.
                        if (errorList.get(index).getIsCollect() == 1) {
                            ToastUtil.showNewToastTextLong(getString(R.string.unfavorite));
                            errorList.get(index).setIsCollect(0);
                        } else {
                            ToastUtil.showNewToastTextLong(getString(R.string.collection_success));
                            errorList.get(index).setIsCollect(1);
                        }
                        // Tells the page to redraw the collect state of the row at the same index.
                        webView.evaluateJavascript("javascript:collectViewTopicData(" + index + ")", null);
                    }

                    @Override
                    public void onFinish(boolean success) {
                        dismissLoading();
                    }
                });
    }
}
