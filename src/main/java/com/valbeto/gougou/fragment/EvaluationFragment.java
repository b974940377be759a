/*
 * Shows a paged, filterable list of test papers from the study API, with pull-to-refresh,
 * load-more, a name search and a right-side filter popup. Each path that changes the filters or
 * reloads the list resets data1s and current, then calls pageListPaper. pageListPaper rebuilds the
 * shared query map from paperFlag, subjectId and the search box, appends the returned page to
 * data1s and hands the whole list to the adapter. Row buttons open other activities, chosen by the
 * label the tapped button shows. Two of those launches are started for result, so coming back
 * reloads the list from page one.
 */
package com.valbeto.gougou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valbeto.gougou.R;
import com.valbeto.gougou.activity.QuestionDetailsActivity;
import com.valbeto.gougou.activity.MentionPointsTraningActivity;
import com.valbeto.gougou.activity.TrainingReportActivity;
import com.valbeto.gougou.activity.WorkActivity;
import com.valbeto.gougou.adapter.TestPaperAdapter;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseFragment;
import com.valbeto.gougou.custom.RightPopwindow1;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.listener.OnRightSureSelectListener;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.TestPaperBean;
import com.valbeto.gougou.model.TestPaperRightBean;
import com.valbeto.gougou.utils.AppUtils;
import com.valbeto.gougou.utils.EmptyViewUtil;
import com.valbeto.gougou.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluationFragment extends BaseFragment implements OnRightSureSelectListener, OnLoadMoreListener, OnRefreshListener {
    /**
     * The (id, label) pairs handed to RightPopwindow1 when the popup is first built.
     */
    private List<TestPaperRightBean> testPaperBeans = new ArrayList<>(Arrays.asList(new TestPaperRightBean(1, "竞赛"), new TestPaperRightBean(2, "真题"),
            new TestPaperRightBean(3, "模拟"), new TestPaperRightBean(6, "专题"), new TestPaperRightBean(9, "其它"), new TestPaperRightBean(0, "全部")));
    @BindView(R.id.eva_srl)
    SmartRefreshLayout eva_srl;
    @BindView(R.id.eva_search)
    EditText eva_search;
    @BindView(R.id.eva_rv)
    RecyclerView eva_rv;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_right)
    ImageView rightIV;
    @BindView(R.id.toolbar)
    View toolbarView;
    /**
     * Holds every page loaded so far, in order, so an adapter position is also an index into this
     * list when a row button is clicked.
     */
    List<TestPaperBean.Data1> data1s = new ArrayList<>();
    /**
     * Created on the first menu tap and reused after that, so it keeps the paperFlag and subjectId
     * values it was built with.
     */
    RightPopwindow1 rightPopwindow1;
    TestPaperAdapter testPaperAdapter;
    /**
     * One map is reused for every request, so each optional key must be put or removed on every
     * call; otherwise an old filter would leak into the next query.
     */
    Map<String, String> map = new HashMap<>();
    /**
     * A value of 0 here or in subjectId means no filter, and pageListPaper then drops that key
     * from the query.
     */
    int paperFlag = 0;
    int subjectId = 0;
    /**
     * 1-based page number, sent with size, which is the number of rows asked for per page.
     */
    int current = 1;
    int size = 15;

    private static final String REPORT = "report";
    private static final String EVAL = "eval";

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_evaluation;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        tv_title.setText("真题训练");
        rightIV.setImageResource(R.mipmap.ic_right_menu);
        rightIV.setVisibility(View.VISIBLE);

        // The result comes back through the main-thread scheduler, after this method has set
        // testPaperAdapter below.
        pageListPaper();

        eva_srl.setOnLoadMoreListener(this);
        eva_srl.setOnRefreshListener(this);
        eva_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with no rows; onSuccess fills it through setNewData.
        testPaperAdapter = new TestPaperAdapter(R.layout.item_test_paper, null);
        eva_rv.setAdapter(testPaperAdapter);

        testPaperAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The action depends on the button's current text. Start or continue opens
                // WorkActivity with type 4. Review opens QuestionDetailsActivity with correctType
                // 4 and correctFlag 1. Report opens TrainingReportActivity. Any other text does
                // nothing.
                if (view.getId() == R.id.tp_btn) {
                    String btnText = ((TextView) view.findViewById(R.id.tp_btn)).getText().toString();
                    if (btnText.equals("立即做题") || btnText.equals("继续答题")) {
                        Intent intent = new Intent(getContext(), WorkActivity.class);
                        intent.putExtra("paperId", data1s.get(position).getPaperId());
                        intent.putExtra("type", 4);
                        // Request code 1 makes onActivityResult reload the list from page one when
                        // the work screen closes.
                        startActivityForResult(intent, 1);
                    } else if (btnText.equals("立即批阅")) {
                        Intent intent = new Intent(getActivity(), QuestionDetailsActivity.class);
                        intent.putExtra("jobId", Integer.valueOf(data1s.get(position).getTaskId()));
                        intent.putExtra("paperId", Integer.valueOf(data1s.get(position).getPaperId()));
                        intent.putExtra("correctType", 4);
                        intent.putExtra("correctFlag", 1);
                        intent.putExtra("type", 1);
                        startActivityForResult(intent, 1);
                    } else if (btnText.equals("查看报告")) {
                        Intent intent = new Intent(getActivity(), TrainingReportActivity.class);
                        intent.putExtra("trainId", Integer.valueOf(data1s.get(position).getTaskId()));
                        intent.putExtra("name", data1s.get(position).getPaperName() + "");
                        startActivity(intent);
                    }
                } else if (view.getId() == R.id.tp_details_btn) {
                    Intent intent = new Intent(getActivity(), QuestionDetailsActivity.class);
                    intent.putExtra("jobId", Integer.valueOf(data1s.get(position).getTaskId()));
                    intent.putExtra("paperId", Integer.valueOf(data1s.get(position).getPaperId()));
                    intent.putExtra("correctType", 1);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            }
        });
    }

    @OnClick({R.id.iv_right, R.id.tv_right, R.id.search_btn})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_right) {
            if (rightPopwindow1 != null) {
                rightPopwindow1.showAsDropDown(toolbarView, 0, 0, Gravity.RIGHT);
                // Dimming is turned on each time the popup is shown and turned off by the dismiss
                // listener set when the popup is built.
                rightPopwindow1.setWindowAlpa(true);
            } else {
                // The study id is read from Hawk storage under the key "studyId" and passed to the
                // popup only when the popup is first built.
                Integer studyId = Hawk.get("studyId");
                rightPopwindow1 = new RightPopwindow1(getAppActivity(), this, testPaperBeans, studyId, paperFlag, subjectId);
                rightPopwindow1.showAsDropDown(toolbarView, 0, 0, Gravity.RIGHT);
                rightPopwindow1.setWindowAlpa(true);
                rightPopwindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        rightPopwindow1.setWindowAlpa(false);
                    }
                });
            }
        } else if (v.getId() == R.id.search_btn) {
            // An empty search only shows a toast. Otherwise the list restarts at page one;
            // pageListPaper reads the text itself.
            if (TextUtils.isEmpty(eva_search.getText().toString())) {
                ToastUtil.showTextShort("你怎么不输入搜索内容呢？");
            } else {
                data1s.clear();
                current = 1;
                pageListPaper();
            }
        } else if (v.getId() == R.id.tv_right) {
            AppUtils.jumpAct(getActivity(), MentionPointsTraningActivity.class);
        }
    }

    @Override
    public void onSure(int paperFlag, int subjectId) {
        this.paperFlag = paperFlag;
        this.subjectId = subjectId;
        data1s.clear();
        current = 1;
        pageListPaper();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The footer is closed at once rather than when the request finishes; the activity's
        // loading indicator covers the wait.
        eva_srl.finishLoadMore();
        // Advanced before the request; onFinish steps it back if the request fails.
        current++;
        pageListPaper();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        eva_srl.finishRefresh();
        // Old rows are dropped before the reload, so the first page of the response replaces them
        // instead of being appended.
        data1s.clear();
        current = 1;
        pageListPaper();
    }

    /**
     * Builds the query and fetches one page. current and size are always sent; paperFlag, name and
     * subjectId are sent only when set. For example, page 3 with paperFlag 2, an empty search box
     * and subjectId 0 sends {current=3, size=15, paperFlag=2}.
     */
    private void pageListPaper() {
        map.put("current", current + "");
        map.put("size", size + "");
        if (paperFlag != 0) {
            map.put("paperFlag", paperFlag + "");
        } else {
            map.remove("paperFlag");
        }
        // The search box is read at request time, so refresh and load-more use whatever text is
        // there now, even if search was never tapped.
        if (!TextUtils.isEmpty(eva_search.getText().toString())) {
            map.put("name", eva_search.getText().toString());
        } else {
            map.remove("name");
        }
        if (subjectId != 0) {
            map.put("subjectId", subjectId + "");
        } else {
            map.remove("subjectId");
        }

        ApiManager.getInstance().getStudyApi().pageListPaper(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<TestPaperBean>>(getActivity()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The activity may be gone by the time of the call, so it is checked
                        // before the loading indicator is shown.
                        if (getAppActivity() != null) {
                            getAppActivity().showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<TestPaperBean> testPaperBeanBaseResponse) {
                        // A non-empty page is appended, and load-more stays on until the row count
                        // reaches total. With total 40, pages give 15, then 30 (load-more stays
                        // on), then 40 (40 >= 40, so load-more turns off).
                        if (testPaperBeanBaseResponse.getData().getData().size() > 0) {
                            data1s.addAll(testPaperBeanBaseResponse.getData().getData());
                            testPaperAdapter.setNewData(data1s);
                            if (data1s.size() >= testPaperBeanBaseResponse.getData().getTotal()) {
                                eva_srl.setEnableLoadMore(false);
                            } else {
                                eva_srl.setEnableLoadMore(true);
                            }
                        } else {
                            // An empty page turns off load-more, clears the adapter and shows the
                            // not-found empty view.
                            if (eva_srl.isEnableLoadMore()) {
                                eva_srl.setEnableLoadMore(false);
                            }
                            testPaperAdapter.setNewData(null);
                            testPaperAdapter.setEmptyView(EmptyViewUtil.getEmptyView(EvaluationFragment.this.getContext(), R.mipmap.ic_no_data, "未找到该试卷"));
                        }
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {
                        // A failed page is not counted, and the adapter is told about any rows
                        // cleared before the request.
                        if (!isSuccess) {
                            // For example, if page 3 fails, current drops back to 2, so the next
                            // load-more asks for page 3 again; page 1 is never moved below 1.
                            if (current > 1) {
                                current--;
                            }
                            testPaperAdapter.notifyDataSetChanged();
                        }
                        if (getAppActivity() != null) {
                            // Pairs with the showLoading call in onSubscribe, and runs whether or
                            // not the request succeeded.
                            getAppActivity().dismissLoading();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both launches that use request code 1 lead here, and the list reloads whatever the
        // resultCode, so a cancelled screen also triggers a reload.
        if (requestCode == 1) {
            data1s.clear();
            current = 1;
            pageListPaper();
        }
    }
}
