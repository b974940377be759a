/*
 * Shows the paper analysis for one job, where the job id comes from the fragment arguments. It
 * places three child chart fragments, numbered 1 to 3, into their containers. It then makes two
 * independent requests: one feeds a line chart comparing the user's score rate with the class rate
 * per question, and the other feeds a grouped bar chart of ability level against the ability
 * requirement. onCreate must read jobId before onActivityCreated, because the child fragments and
 * both requests all take that id. Each chart is drawn only when its response holds a non-empty
 * list.
 */
package com.valbeto.gougou.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.valbeto.gougou.R;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseFragment;
import com.valbeto.gougou.config.Global;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.AbilityBean;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.PaperAnalysisListBean;
import com.valbeto.gougou.utils.ApiHttpCall;
import com.valbeto.gougou.utils.BarChartGroupManager;
import com.valbeto.gougou.utils.LineChartManager;
import com.valbeto.gougou.utils.nav.HttpCall;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PaperAnalysisFragment extends BaseFragment {

    /**
     * Argument keys shared by newInstance and onCreate; the int under param1 becomes jobId.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Stays 0 when the fragment has no arguments, and 0 is then sent to every request and child
     * fragment.
     */
    private int jobId;
    private String mParam2;

    public PaperAnalysisFragment() {
        // Required empty public constructor
    }

    /**
     * Values are put in the arguments Bundle rather than in fields, so onCreate can read them
     * again when the system recreates the fragment.
     */
    public static PaperAnalysisFragment newInstance(int param1, String param2) {
        PaperAnalysisFragment fragment = new PaperAnalysisFragment();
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

    @BindView(R.id.linechart)
    LineChart mLineChart;
    @BindView(R.id.tv_expert)
    TextView expertTV;
    @BindView(R.id.barchart)
    BarChart mBarchart;
    /**
     * Both managers are built anew on each draw, so they hold no state between responses.
     */
    LineChartManager lineChartManager = null;
    BarChartGroupManager groupManager;
    /**
     * Replaced only by a non-empty response, so an empty response keeps whatever list was stored
     * before.
     */
    List<PaperAnalysisListBean> data = new ArrayList<>();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Child fragments are added first; the two requests then run in parallel and each draws
        // its own chart in whatever order the responses arrive.
        initFragment();
        getChartData();
        // Casting the context to Activity requires the fragment to be attached to an Activity
        // host; an empty or null ability list leaves the bar chart untouched.
        ApiHttpCall.getAbilityAnalysisDetail((Activity) getContext(), new HttpCall<AbilityBean>() {
            @Override
            public void callBack(BaseResponse<List<AbilityBean>> response) {
                if (response.getData() != null && response.getData().size() > 0) {
                    drawAbilityChart(response.getData());
                }
            }
        }, jobId);
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_paper_analysis;
    }

    private void initFragment() {
        // Only the first tag is checked, because all three children are added in one transaction;
        // if the child manager already restored them, adding them again would stack duplicates in
        // the same containers.
        if (getChildFragmentManager().findFragmentByTag(ComBinedChartFragment.class.getSimpleName() + 1) != null) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Type 1 goes to cogn_fl, 2 to comp_fl and 3 to tability_fl, each tagged with the simple
        // class name plus its type, for example "ComBinedChartFragment2".
        transaction.add(R.id.cogn_fl, ComBinedChartFragment.newInstance(1, jobId), ComBinedChartFragment.class.getSimpleName() + 1);
        transaction.add(R.id.comp_fl, ComBinedChartFragment.newInstance(2, jobId), ComBinedChartFragment.class.getSimpleName() + 2);
        transaction.add(R.id.tability_fl, ComBinedChartFragment.newInstance(3, jobId), ComBinedChartFragment.class.getSimpleName() + 3);
        transaction.commit();
    }

    private void getChartData() {
        // Requested on the io scheduler and observed on the main thread, so drawChart can touch
        // the chart views.
        ApiManager.getInstance().getStudyApi().getPaperAnalysisDetail(jobId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<PaperAnalysisListBean>>>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<PaperAnalysisListBean>> response) {
                        if (response.getData() != null && response.getData().size() > 0) {
                            data = response.getData();
                            drawChart(response.getData());
                        }
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {
                    }
                });
    }

    /**
     * 画随堂测试分析
     */
    private void drawChart(List<PaperAnalysisListBean> paperAnalysisListBeans) {
        // Labels, the two series and the legend are built in parallel from the same loop, so index
        // i in each list refers to the same question.
        lineChartManager = new LineChartManager(getContext(), mLineChart);
        List<String> tableNames=new ArrayList<>();
        List<List<Float>> lineData=new ArrayList<>();
        List<String> legendNames=new ArrayList<>();
        // Legend order must match lineData order: index 0 is the user's series and index 1 the
        // class series.
        legendNames.add("我");
        legendNames.add("全班");
        List<Float> selfDatas=new ArrayList<>();
        List<Float> classDatas=new ArrayList<>();
        for (PaperAnalysisListBean bean: paperAnalysisListBeans){
            // The label joins difficulty and code; a difficulty of 2 with code 5 becomes "2(5)".
            tableNames.add(bean.getDifficulty()+"("+bean.getCode()+")");
            selfDatas.add(bean.getScoreRate());
            classDatas.add(bean.getClassScoreRate());
        }
        lineData.add(selfDatas);
        lineData.add(classDatas);
        // Appends a percent sign to the raw value without scaling it, so 85.0 is shown as "85.0%".
        ValueFormatter valueFormatter=new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return value+"%";
            }
        };
        lineChartManager.setData(tableNames,lineData,legendNames,valueFormatter);
        // The explanatory text is set only once a chart has been drawn, so it stays at its layout
        // default when there is no data.
        expertTV.setText(R.string.str_paper_expert);
    }

    /**
     * 画能力分析
     */
    private void drawAbilityChart(List<AbilityBean> abilityBeans) {
        groupManager=new BarChartGroupManager(getContext(),mBarchart);
        ArrayList<IBarDataSet> barDataSets = new ArrayList<>();
        List<String> tableNames = new ArrayList<>();
        List<BarEntry> datas = new ArrayList<>();
        List<BarEntry>needDatas=new ArrayList<>();
        // Both entries in one pass share the x index i, so the level bar and the requirement bar
        // for item i sit in one group labelled with tableNames[i].
        for (int i = 0; i < abilityBeans.size(); i++) {
            AbilityBean abilityBean = abilityBeans.get(i);
            tableNames.add(abilityBean.getSerialCode());
            datas.add(new BarEntry(i, abilityBean.getAbility()));
            needDatas.add(new BarEntry(i,abilityBean.getAbilityNeed()));
        }
        BarDataSet barDataSet = new BarDataSet(datas, "能力水平");
        BarDataSet needBarDataSet=new BarDataSet(needDatas,"能力要求");
        // The two sets take the first two colours of the shared palette, which keeps level and
        // requirement apart.
        barDataSet.setColor(Global.COLORFUL_COLORS[0]);
        needBarDataSet.setColor(Global.COLORFUL_COLORS[1]);
        // Shows the plain float text, so 0.5 is drawn as "0.5".
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return value+"";
            }
        });
        needBarDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return value+"";
            }
        });
        // Tapping does not highlight bars, and every bar shows its value.
        barDataSet.setHighlightEnabled(false);
        barDataSet.setDrawValues(true);
        needBarDataSet.setHighlightEnabled(false);
        needBarDataSet.setDrawValues(true);
        barDataSets.add(barDataSet);
        barDataSets.add(needBarDataSet);
        // The top of the left axis is fixed at 1 rather than fitted to the data; its labels are
        // plain floats, for example 0.2 shown as "0.2".
        mBarchart.getAxisLeft().setAxisMaximum(1f);
        mBarchart.getAxisLeft().setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return value+"";
            }
        });
        // The group count of 2 matches the two data sets added above.
        groupManager.drawBarChart(barDataSets,2,tableNames);
    }
}
