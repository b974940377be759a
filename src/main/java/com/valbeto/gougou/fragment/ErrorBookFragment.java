/*
 * Shows the user's wrong-answer questions as a paged list inside a WebView page, fetching them
 * from the study API 15 at a time and pushing each page into the page script's append function.
 * errorList is kept in the same order as the page's rows, so row indexes sent back through the
 * AndroidJs bridge pick the matching QuestionBean for opening detail or practice screens,
 * collecting, marking as mastered or removing. A finished page load, a filter change through
 * changeData and an EventBus message of type 1 each restart the list from page 1 through
 * loadFirstPage. export switches the page's multiple-selection mode on and off.
 */
package com.valbeto.gougou.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.valbeto.gougou.activity.ErrorsPracticeListActivity;
import com.valbeto.gougou.activity.VideoActivity;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseFragment;
import com.valbeto.gougou.config.Config;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.ErrorListBean;
import com.valbeto.gougou.model.EventMessage;
import com.valbeto.gougou.model.QuestionBean;
import com.valbeto.gougou.utils.AppUtils;
import com.valbeto.gougou.utils.ToastUtil;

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
 * Serves as its own load-more listener; page, total and the filter fields are shared state that
 * getErrorList reads and loadFirstPage resets.
 */
public class ErrorBookFragment extends BaseFragment implements OnLoadMoreListener {

    @BindView(R.id.webview)
    public WebView webView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.empty_view)
    View emptyView;

    /**
     * One-based page number, sent both as the request page and as the second argument to the
     * page's append call.
     */
    private int page = 1;
    boolean member;
    /**
     * Total row count reported by the latest non-empty response; onLoadMore compares page * 15
     * against it.
     */
    int total;

    /**
     * Holds every row shown in the page, in page order, so an index from the page script is also a
     * position in this list.
     */
    List<QuestionBean> errorList = new ArrayList<>();
    private int subjectId;
    /**
     * A value of 0 for jobType, queryTimeType or diffiLevel means that filter is left out of the
     * request; queryTime is sent only when queryTimeType is 5.
     */
    private int jobType = 0;
    private int queryTimeType;
    private int diffiLevel;
    private String queryTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so reciveData receives events for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_error_book;
    }

    @Override
    protected void initView() {
        // Reads the fragment arguments without a null check, so the fragment must be created with
        // arguments; a missing subjectId falls back to 0.
        subjectId = getArguments().getInt("subjectId", 0);
        // Pull-to-refresh is off; new data arrives only through load-more or a restart from page
        // 1.
        refreshLayout.setEnableRefresh(false).setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void lazyInit() {
        // No data is requested here; the first request waits for onPageFinished, so append is
        // never called before the page's script exists.
        initWebView();
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setTextZoom(80);
        // Exposes AndroidJs to the page script as the global object "android"; bridge methods run
        // on a background thread, which is why several of them post their work with runOnUiThread.
        webView.addJavascriptInterface(new AndroidJs(), "android");
        webView.loadUrl(Config.webUrl + "/topicList");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // A finished page load holds no rows yet, so the list starts again from page 1
                // with the current filter fields.
                loadFirstPage();
            }
        });
    }

    private void getErrorList() {
        // Example: subjectId 3, jobType 0, queryTimeType 5, diffiLevel 2 and page 2 give
        // subjectId=3, queryTime, page=2, size=15, queryTimeType=5 and diffiLevel=2, with no
        // joinCate; the second subjectId put just overwrites the same key.
        Map<String, Object> parms = new HashMap<>();
        parms.put("subjectId", subjectId);
        if (jobType != 0) {
            parms.put("joinCate", jobType);
        }
        if (queryTimeType == 5) {
            parms.put("queryTime", queryTime);
        }
        parms.put("page", page);
        // This page size must match the 15 used in onLoadMore's end-of-data test.
        parms.put("size", 15);
        if (queryTimeType != 0) {
            parms.put("queryTimeType", queryTimeType);
        }
        parms.put("subjectId", subjectId);
        if (diffiLevel != 0) {
            parms.put("diffiLevel", diffiLevel);
        }
        // The request runs on the io scheduler and its callbacks on the main thread, where the
        // refresh layout, empty view and WebView may be touched.
        ApiManager.getInstance().getStudyApi().getErrorList(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse<ErrorListBean>>(getContext()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The activity is null once the fragment is detached, so the loading indicator is
                // skipped then.
                if (getAppActivity() != null) {
                    getAppActivity().showLoading();
                }
            }

            @Override
            public void onSuccess(BaseResponse<ErrorListBean> response) {
                // An empty first page swaps in the empty view; an empty later page leaves the rows
                // already shown in place.
                if (response.getData() == null || response.getData().getData() == null || response.getData().getData().size() == 0) {
                    if (page == 1) {
                        refreshLayout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    total = response.getData().getTotal();
                    // Example: total 12 keeps load-more enabled, but onLoadMore then sees 1 * 15
                    // >= 12 and ends with no more data.
                    if (total < 10) {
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
                // Only a load-more gesture starts the loading animation, so a page-1 load has
                // nothing to finish here.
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

    private void inserData2Web(List<QuestionBean> data) {
        errorList.addAll(data);
        // Appends to errorList before the page receives the same rows, keeping both in the same
        // order; the script's return value is only logged.
        webView.evaluateJavascript("javascript:append(" + new Gson().toJson(data) + "," + page + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                Logger.d(s);
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Example: with total 40, page 1 gives 15 < 40 and loads page 2, page 2 gives 30 < 40 and
        // loads page 3, and page 3 gives 45 >= 40 and stops.
        if (page * 15 >= total) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
            page++;
            getErrorList();
        }
    }

    /**
     * Each bridge method receives ids and indexes from the page script as strings and parses them
     * with Integer.parseInt; a non-numeric string or an index outside errorList throws.
     */
    class AndroidJs {

        @JavascriptInterface
        public void setData(String id, String index) {
            // The practice screen gets the question id from the page and the paperId from the bean
            // at the same row.
            QuestionBean errorBean = errorList.get(Integer.parseInt(index));
            Intent intent = new Intent(getContext(), ErrorsPracticeListActivity.class);
            intent.putExtra("questionId", id);
            intent.putExtra("subjectId", subjectId);
            intent.putExtra("paperId", errorBean.getPaperId());
            AppUtils.jumpActIntent((Activity) Objects.requireNonNull(getContext()), intent);

        }

        /**
         * Opens the detail screen with the whole bean at that row rather than only its id.
         */
        @JavascriptInterface
        public void setIndex(String index) {
            QuestionBean errorBean = errorList.get(Integer.parseInt(index));
            Intent intent = new Intent(getContext(), ErrorDetailActivity.class);
            intent.putExtra("errorBean", errorBean);
            intent.putExtra("subjectId", subjectId);
            AppUtils.jumpActIntent((Activity) Objects.requireNonNull(getContext()), intent);
        }

        @JavascriptInterface
        public void collectTopic(String id, String index) {
            getAppActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    collectionQuestion(Integer.parseInt(id), Integer.parseInt(index));
                }
            });
        }

        @JavascriptInterface
        public void graspTopic(String id, String index) {
            getAppActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    graspTopics(Integer.parseInt(id), Integer.parseInt(index));
                }
            });
        }

        @JavascriptInterface
        public void printIndexStr(String str) {
            // Forwards the page's text to EventBus as message type 10011 for other subscribers.
            EventBus.getDefault().post(new EventMessage(10011, str));
        }

        @JavascriptInterface
        public void deleteTopic(String id, String index) {
            Logger.d(id);
            getAppActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Removal starts only from the dialog's OK button; the cancel button has no
                    // listener here.
                    MessageDialog.show(getAppActivity(), "提示", " 确认移除该错题？", "是", "否").setOkButton(new OnDialogButtonClickListener() {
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

        @JavascriptInterface
        public void playerVideo(String url,String subject){
            // Opens the video screen straight from the bridge thread, without posting to the UI
            // thread.
            VideoActivity.startVideo(getAppActivity(),url,subject,1);
        }

    }

    private void deleteData(String id, String index) {
        ApiManager.getInstance().getStudyApi().deleteErrorBookItem(Integer.parseInt(id)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse>(getContext()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                getAppActivity().showLoading();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtil.showNewToastTextLong("移除成功");
                // Passing an int calls List.remove by position, not by object, so the row at that
                // index is dropped.
                errorList.remove(Integer.parseInt(index));
                // Removing the same index from the page keeps the list and the page rows aligned
                // after the deletion.
                webView.evaluateJavascript("javascript:deleteViewTopicData(" + index + ")", null);
            }

            @Override
            public void onFinish(boolean isSuccess) {
                if (getAppActivity() != null) {
                    getAppActivity().dismissLoading();
                }
            }
        });
    }

    private void collectionQuestion(int id, int index) {
        ApiManager.getInstance().getStudyApi().collectionQuestion(1, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse>(getContext()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                getAppActivity().showLoading();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // The reply can arrive after the fragment is detached, when its strings can no
                // longer be read.
                if (getAppActivity() == null) {
                    return;
                }
                // Toggles the bean's isCollect between 1 and 0 and asks the page to flip the same
                // row, so the next tap sends the opposite state.
                if (errorList.get(index).getIsCollect() == 1) {
                    errorList.get(index).setIsCollect(0);
                    ToastUtil.showNewToastTextLong(getString(R.string.unfavorite));
                } else {
                    errorList.get(index).setIsCollect(1);
                    ToastUtil.showNewToastTextLong(getString(R.string.collection_success));
                }
                webView.evaluateJavascript("javascript:collectViewTopicData(" + index + ")", null);
            }

            @Override
            public void onFinish(boolean isSuccess) {
                if (getAppActivity() != null) {
                    getAppActivity().dismissLoading();
                }
            }
        });
    }

    private void graspTopics(int id, int index) {
        ApiManager.getInstance().getStudyApi().addMasteredQuestion(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse>(getContext()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                getAppActivity().showLoading();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtil.showNewToastTextLong("添加成功");
                // A mastered question leaves the list and the page the same way a deleted one
                // does.
                errorList.remove(index);
                webView.evaluateJavascript("javascript:deleteViewTopicData(" + index + ")", null);
            }

            @Override
            public void onFinish(boolean isSuccess) {
                if (getAppActivity() != null) {
                    getAppActivity().dismissLoading();
                }
            }
        });
    }


    public void changeData(int jopType, int queryTimeType, int diffiLevel, String queryTime) {
        // Reloads only when a filter actually changes; Objects.equals also compares a null
        // queryTime. Passing the current values again sends no request.
        if (this.jobType != jopType || this.queryTimeType != queryTimeType || this.diffiLevel != diffiLevel || !Objects.equals(this.queryTime, queryTime)) {
            this.jobType = jopType;
            this.queryTimeType = queryTimeType;
            this.diffiLevel = diffiLevel;
            this.queryTimeType = queryTimeType;
            this.queryTime = queryTime;
            loadFirstPage();
        }
    }

    private void loadFirstPage() {
        errorList.clear();
        page = 1;
        // Clears the no-more-data state left by a previous end of list so load-more works again
        // for the new list.
        refreshLayout.setNoMoreData(false);
        getErrorList();
    }

    @Subscribe
    public void reciveData(EventMessage eventMessage) {
        // Only message type 1 restarts the list; every other type is ignored.
        if (eventMessage.getType() == 1) {
            loadFirstPage();
        }
    }

    public void export(LinearLayout ll_cancelExport, TextView exportText, int type) {
        // Type 0 enters export mode when there are rows; any other type leaves it only if the
        // cancel bar is showing, and both paths call handleMultiple.
        if (type == 0) {
            if (errorList.size() > 0) {
                ll_cancelExport.setVisibility(View.VISIBLE);
                webView.evaluateJavascript("javascript:handleMultiple()", null);
            } else {
                ToastUtil.showNewToastTextShort("你还没有错题记录，不能导出喔！");
            }
        } else {
            if (ll_cancelExport.getVisibility() == View.VISIBLE) {
                exportText.setText("");
                ll_cancelExport.setVisibility(View.GONE);
                webView.evaluateJavascript("javascript:handleMultiple()", null);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so EventBus no longer delivers to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
