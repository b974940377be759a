/*
 * Builds a home screen that greets the student, lists a few articles, and shows badge counts of
 * unfinished homework, tests and exams. It also links to error review, the article list, live
 * sessions and the task screen. initView binds the three badges, and lazyInit loads articles, user
 * info and job counts through ApiHttpCall callbacks that write straight into the views. The
 * fragment registers on EventBus once its activity is created and unregisters in onDestroy. An
 * EventMessage of type 2 resets and reloads the badges, and type 3 reloads the greeting.
 */
package com.valbeto.gougou.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.hawk.Hawk;
import com.valbeto.gougou.R;
import com.valbeto.gougou.activity.ArticleActivity;
import com.valbeto.gougou.activity.ArticleDActivity;
import com.valbeto.gougou.activity.ErrorsActivity;
import com.valbeto.gougou.activity.LiveActivity;
import com.valbeto.gougou.activity.Task2Activity;
import com.valbeto.gougou.adapter.ArticleAdapter;
import com.valbeto.gougou.base.BaseFragment;
import com.valbeto.gougou.model.ArticleBean;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.EventMessage;
import com.valbeto.gougou.model.TaskNumBean;
import com.valbeto.gougou.model.UserBean;
import com.valbeto.gougou.utils.ApiHttpCall;
import com.valbeto.gougou.utils.AppUtils;
import com.valbeto.gougou.utils.nav.HttpCall;
import com.valbeto.gougou.utils.nav.HttpCallObj;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class HomeFragmentV3 extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * w_iv carries homeworkBadge, e_iv carries examBadge and t_iv carries testBadge, as bound in
     * initView.
     */
    @BindView(R.id.w_iv)
    ImageView wIv;
    @BindView(R.id.e_iv)
    ImageView eIv;
    @BindView(R.id.t_iv)
    ImageView tIv;
    @BindView(R.id.essay_rv)
    RecyclerView essay_rv;
    @BindView(R.id.art_ll)
    LinearLayout art_ll;
    @BindView(R.id.h_name)
    TextView h_name;
    @BindView(R.id.h_s_c)
    TextView h_sc;
    ArticleAdapter articleAdapter;
    /**
     * All three are null until initView runs; getJobsInfo and reciveData write to them.
     */
    Badge homeworkBadge, examBadge, testBadge;

    /**
     * Backing list for articleAdapter. onItemChildClick also indexes it by adapter position, so
     * the list and the adapter must stay in step.
     */
    List<ArticleBean.Data> articleBeans = new ArrayList<>();

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_home_fragment_v3;
    }


    /**
     * A non-empty article list shows art_ll and builds the adapter over articleBeans. A null or
     * empty list hides the block with GONE.
     */
    @Override
    protected void lazyInit() {
        super.lazyInit();
        ApiHttpCall.listPage(getActivity(), 1, 2, false, new HttpCallObj<ArticleBean>() {
            @Override
            public void callBack(BaseResponse<ArticleBean> listBaseResponse) {
                if (listBaseResponse.getData().getData() != null && listBaseResponse.getData().getData().size() > 0) {
                    art_ll.setVisibility(View.VISIBLE);
                    articleBeans.addAll(listBaseResponse.getData().getData());
                    // The layout manager, adapter and child-click listener are set only in this
                    // branch, so with no articles the RecyclerView gets no adapter.
                    essay_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
                    articleAdapter = new ArticleAdapter(R.layout.item_article, articleBeans);
                    essay_rv.setAdapter(articleAdapter);
                    articleAdapter.setOnItemChildClickListener(HomeFragmentV3.this);
                } else {
                    art_ll.setVisibility(View.GONE);
                }

            }
        });
        getUserInfo();
        getJobsInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Registration happens here rather than in lazyInit, and the isRegistered check avoids
     * registering twice.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Type 2 zeroes all badges before refetching, so they show 0 until
     * counts return. Type 3 refreshes the greeting, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveData(EventMessage messageType) {

        if (messageType.getType() == 2) {
            homeworkBadge.setBadgeNumber(0);
            examBadge.setBadgeNumber(0);
            testBadge.setBadgeNumber(0);
            getJobsInfo();
        } else if (messageType.getType() == 3) {
            getUserInfo();

        }


    }

    /**
     * Job type 1 sets homeworkBadge (wIv), type 2 sets testBadge (tIv), and type 3 sets examBadge
     * (eIv). A null or empty list leaves the badges unchanged.
     */
    private void getJobsInfo() {


        ApiHttpCall.getJobsInfo(getActivity(), new HttpCall<TaskNumBean>() {
            @Override
            public void callBack(BaseResponse<List<TaskNumBean>> listBaseResponse) {
                if (listBaseResponse.getData() != null && listBaseResponse.getData().size() > 0) {
                    for (TaskNumBean taskNumBean : listBaseResponse.getData()) {
                        if (taskNumBean.getJobType() == 1) {//作业
                            homeworkBadge.setBadgeNumber(taskNumBean.getNotCompleteNum());
                        }
                        if (taskNumBean.getJobType() == 2) {//测试
                            testBadge.setBadgeNumber(taskNumBean.getNotCompleteNum());
                        }
                        if (taskNumBean.getJobType() == 3) {//考试
                            examBadge.setBadgeNumber(taskNumBean.getNotCompleteNum());
                        }
                    }
                }
            }

        });
    }


    /**
     * The greeting is set only when a user name is present; the school and class line is always
     * set, joining school name and class name with no separator.
     */
    private void getUserInfo() {
        ApiHttpCall.getUserInfo(getActivity(), new HttpCallObj<UserBean>() {
            @Override
            public void callBack(BaseResponse<UserBean> userInfoResponse) {
                if (userInfoResponse.getData().getUserName() != null) {
                    h_name.setText(userInfoResponse.getData().getUserName() + "同学" + "，你好");
                }
                h_sc.setText(userInfoResponse.getData().getSchoolName() + userInfoResponse.getData().getClassName());
            }
        });

    }


    /**
     * Binds each badge to its icon; getJobsInfo decides which job type feeds which badge.
     */
    @Override
    protected void initView() {
        super.initView();
        homeworkBadge = new QBadgeView(getContext()).bindTarget(wIv);
        examBadge = new QBadgeView(getContext()).bindTarget(eIv);
        testBadge = new QBadgeView(getContext()).bindTarget(tIv);
    }

    /**
     * rl1 opens Task2Activity with type 1, rl3 with type 2 and rl2 with type 3, matching the job
     * type numbers getJobsInfo uses for the badges.
     */
    @OnClick({R.id.see_more_tv, R.id.h_wq_iv, R.id.rl1, R.id.rl2, R.id.rl3, R.id.h_live_iv})
    public void onClick(View view) {
        int type = 0;
        switch (view.getId()) {
            case R.id.h_wq_iv:
                // Error review opens only when a subject code is stored; the stored studyId goes
                // along as a second extra.
                if (Hawk.get("subject_code") != null) {

                    AppUtils.jumpActPara(getActivity(), ErrorsActivity.class, "subjectId", Hawk.get("subject_code"), "studyId", Hawk.get("studyId"));
                }
                break;
            case R.id.see_more_tv:
                AppUtils.jumpAct(getActivity(), ArticleActivity.class);
                break;
            case R.id.h_live_iv:

                AppUtils.jumpAct(getActivity(), LiveActivity.class);
                break;
            case R.id.rl1:

                type = 1;
                AppUtils.jumpActPara(getActivity(), Task2Activity.class, "type", type);
                break;
            case R.id.rl3:
                type = 2;
                AppUtils.jumpActPara(getActivity(), Task2Activity.class, "type", type);
                break;
            case R.id.rl2:
                type = 3;
                AppUtils.jumpActPara(getActivity(), Task2Activity.class, "type", type);
                break;
            default:
                AppUtils.jumpActPara(getActivity(), Task2Activity.class, "type", type);

                break;


        }

    }

    /**
     * Only the q_b child reacts. Position indexes articleBeans, the same list the adapter shows,
     * to pick the article id passed to ArticleDActivity.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.q_b:
                AppUtils.jumpActPara(getActivity(), ArticleDActivity.class, "id", articleBeans.get(position).getId());

                break;
        }

    }
}
