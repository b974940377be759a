/*
 * Shows a score report for one job, whose id comes from the arguments. After the activity is
 * created, two requests start. The personal-score response fills the header texts, the ring view,
 * and four bars for average, lowest, highest and own score. The class-score response is cached and
 * passed to the chart child fragment. A switch swaps the chart and the table child fragments
 * inside one container, reusing each by tag and hiding the other.
 */
package com.valbeto.gougou.fragment;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.BindViews;

import com.valbeto.gougou.R;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseFragment;
import com.valbeto.gougou.custom.CompletedView;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.ClassScoreBean;
import com.valbeto.gougou.model.TaskReportBean;
import com.valbeto.gougou.utils.ApiHttpCall;
import com.valbeto.gougou.utils.nav.HttpCallObj;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Use the {@link ScoreOverviewFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ScoreOverviewFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Taken from ARG_PARAM1 and sent with both score requests; it stays 0 when there are no
     * arguments.
     */
    private int jobId;
    private String mParam2;


    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.tv_people)
    TextView peopleTV;
    @BindView(R.id.circle_progress)
    CompletedView mCompletedView;
    @BindView(R.id.tv_rank)
    TextView rankTV;
    @BindView(R.id.tv_evaluate)
    TextView evaluateTV;
    @BindView(R.id.sw_pic_chart)
    Switch picChartSW;

    /**
     * These hold the child fragments last created or found by tag in showFragment; hidAllFragment
     * hides whichever are non-null.
     */
    private TableFragment tableFragment = null;
    private ChartFragment chartFragment = null;


    /**
     * Index order matters: setData writes average to 0, lowest to 1, highest to 2 and own score to
     * 3, and scoreTVs follows the same order.
     */
    @BindViews({R.id.pb_avg, R.id.pb_low, R.id.pb_high, R.id.pb_mine})
    ProgressBar[] bars;
    @BindViews({R.id.tv_avg, R.id.tv_low, R.id.tv_high, R.id.tv_mine})
    TextView[] scoreTVs;

    public ScoreOverviewFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment ScoreOverviewFragment.
     */
    public static ScoreOverviewFragment newInstance(int param1, String param2) {
        ScoreOverviewFragment fragment = new ScoreOverviewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            jobId = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        picChartSW.setOnCheckedChangeListener(this);
        // The chart is shown first, matching the switch's unchecked state. This also sets
        // chartFragment, which getClassScore later uses.
        showFragment(0);
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_score_overview;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Checked shows the table (type 1); unchecked shows the chart (type 0).
        if (b) {//表格
            showFragment(1);
        } else {
            showFragment(0);
        }
    }

    /**
     * Hides both children, then shows or adds the requested one in a single transaction. Looking
     * the fragment up by its class-name tag means each type is added at most once, and later
     * toggles only show or hide it.
     */
    private void showFragment(int type) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        hidAllFragment(ft);
        if (type == 0) {
            chartFragment = (ChartFragment) getChildFragmentManager().findFragmentByTag(ChartFragment.class.getSimpleName());
            if (chartFragment == null) {
                chartFragment = new ChartFragment();
                ft.add(R.id.container_data_show, chartFragment, ChartFragment.class.getSimpleName());
            } else {
                ft.show(chartFragment);
            }
        }
        if (type == 1) {
            tableFragment = (TableFragment) getChildFragmentManager().findFragmentByTag(TableFragment.class.getSimpleName());
            if (tableFragment == null) {
                tableFragment = new TableFragment();
                ft.add(R.id.container_data_show, tableFragment, TableFragment.class.getSimpleName());
                // The table gets class data only when it is first created and the class-score
                // response has already arrived. Later shows do not pass the data again.
                if (bean != null) {
                    tableFragment.setData(bean);
                }
            } else {
                ft.show(tableFragment);
            }
        }
        ft.commit();
    }

    private void hidAllFragment(FragmentTransaction transaction) {
        if (tableFragment != null) {
            transaction.hide(tableFragment);
        }
        if (chartFragment != null) {
            transaction.hide(chartFragment);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both requests run at once, and either response may arrive first.
        getData();
        getClassScore();
    }

    private void getData() {
        // The request runs on the io scheduler, and the result is observed on the main thread, so
        // setData can touch views directly.
        ApiManager.getInstance().getStudyApi().getMyScore(jobId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<TaskReportBean>>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<TaskReportBean> tBaseResponse) {
                        TaskReportBean data = tBaseResponse.getData();
                        // A response without data leaves every view at its layout default.
                        if (data != null) {
                            setData(data);
                        }
                    }

                    @Override
                    public void onFinish(boolean haveNetwork) {

                    }
                });
    }

    private void setData(TaskReportBean bean) {
        titleTV.setText(bean.getMineResults().getJobName());
        peopleTV.setText("已批改人数：" + bean.getMineResults().getCorrectNum());
        rankTV.setText("排名：" + bean.getMineResults().getRank());
        evaluateTV.setText("总分评价：" + bean.getMineResults().getEvaluate());
        mCompletedView.setProgress(bean.getMineResults().getScore(), bean.getMineResults().getTotalScore());

        // Every bar uses the same max, the total score cast to int, which truncates: a total of
        // 99.5 gives a max of 99.
        bars[0].setMax((int) bean.getMineResults().getTotalScore());//总分
        bars[1].setMax((int) bean.getMineResults().getTotalScore());//总分
        bars[2].setMax((int) bean.getMineResults().getTotalScore());//总分
        bars[3].setMax((int) bean.getMineResults().getTotalScore());//总分
        // Progress rounds up with Math.ceil: an average of 72.3 fills the bar to 73, while the
        // label below shows "72.3分".
        bars[0].setProgress((int) Math.ceil(bean.getThreePoins().getAvgScore()));
        bars[1].setProgress((int) Math.ceil(bean.getThreePoins().getMinScore()));
        bars[2].setProgress((int) Math.ceil(bean.getThreePoins().getMaxScore()));
        bars[3].setProgress((int) Math.ceil(bean.getThreePoins().getMineScore()));
        scoreTVs[0].setText(bean.getThreePoins().getAvgScore() + "分");
        scoreTVs[1].setText(bean.getThreePoins().getMinScore() + "分");
        scoreTVs[2].setText(bean.getThreePoins().getMaxScore() + "分");
        scoreTVs[3].setText(bean.getThreePoins().getMineScore() + "分");
    }

    /**
     * Class-score data kept for a table fragment created later in showFragment.
     */
    ClassScoreBean bean = null;

    private void getClassScore() {
        // Relies on chartFragment having been set by showFragment(0) before the response arrives.
        // An already created table is not updated here.
        ApiHttpCall.getClassScore(getActivity(), new HttpCallObj<ClassScoreBean>() {
            @Override
            public void callBack(BaseResponse<ClassScoreBean> baseResponse) {
                if (baseResponse.getData() != null) {
                    bean = baseResponse.getData();
                    if (bean != null) {
                        chartFragment.setData(bean);
                    }
                }
            }
        }, jobId);
    }

}
