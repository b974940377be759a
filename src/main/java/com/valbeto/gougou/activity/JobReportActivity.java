/*
 * Builds a student's report screen for one job. The job id comes from the launching intent, and
 * getData then sends several server requests; each callback fills only its own section: header
 * score, scoring-rate chart or table, ability chart, question-type chart, knowledge suggestions,
 * answer-detail tables and the wrong-question ranking. Every table is built as a list of rows with
 * the title row inserted at index 0, then transposed so each inner list becomes one column for a
 * ScrollablePanel adapter. The switch moves between the chart and table fragments for the scoring
 * rate. The class score result is kept in a field so a fragment created later can still receive
 * it.
 */
package com.valbeto.gougou.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.orhanobut.hawk.Hawk;
import com.valbeto.gougou.R;
import com.valbeto.gougou.adapter.ObjectiveQuestionTableAdapter;
import com.valbeto.gougou.adapter.VisitKnowledgeAdapter;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.config.Global;
import com.valbeto.gougou.custom.ScrollablePanel;
import com.valbeto.gougou.custom.ThreeView;
import com.valbeto.gougou.fragment.ChartFragment;
import com.valbeto.gougou.fragment.ComBinedChartFragment;
import com.valbeto.gougou.fragment.TableFragment;
import com.valbeto.gougou.model.AbilityBean;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.ClassScoreBean;
import com.valbeto.gougou.model.PaperAnalysisListBean;
import com.valbeto.gougou.model.QuestionAnalysisListBean;
import com.valbeto.gougou.model.RTSBean;
import com.valbeto.gougou.model.VisitBaen;
import com.valbeto.gougou.model.WrongAnalysisBean;
import com.valbeto.gougou.utils.ApiHttpCall;
import com.valbeto.gougou.utils.BarChartGroupManager;
import com.valbeto.gougou.utils.BarChartManager;
import com.valbeto.gougou.utils.ViewUtils;
import com.valbeto.gougou.utils.nav.HttpCall;
import com.valbeto.gougou.utils.nav.HttpCallObj;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业报告
 */
public class JobReportActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Checked shows the scoring-rate table fragment, unchecked shows the chart fragment; see
     * onCheckedChanged.
     */
    @BindView(R.id.r_switch)
    Switch r_switch;
    @BindView(R.id.empty_view)
    View objectiveEmptyView;    //客观题无数据
    /**
     * Both come from intent extras and default to 0 when the extra is absent; jobId is passed to
     * every request and to the four combined chart fragments.
     */
    int jobId,type;
    @BindView(R.id.error_empty_view)
    View error_empty_view;      // 错题排行无数据
    @BindView(R.id.score_barchart)
    BarChart score_barchart;
    @BindView(R.id.aa_subjective)
    ScrollablePanel aa_subjective;  // 主观题表格
    /**
     * Both chart managers are created again on each draw call, bound to their own BarChart.
     */
    BarChartManager barChartManager;
    BarChartGroupManager groupManager;
    @BindView(R.id.table_subjective)
    ScrollablePanel objectiveTable;// 客观题表格
    @BindView(R.id.table_advantage)
    RecyclerView table_advantage;   //知识点建议
    @BindView(R.id.al_barchart)
    BarChart al_barchart;
    @BindView(R.id.error_subjective)
    ScrollablePanel error_subjective;   //错题排行
    @BindView(R.id.r_title)
    TextView r_title;
    @BindView(R.id.r_score_level)
    TextView r_score_level;
    @BindView(R.id.empty_view_aa)
    View empty_view_aa;     //主观题无数据
    @BindView(R.id.rg_report)
    ThreeView rg_report;
    /**
     * textView 错题订正中数据
     */
    @BindViews({R.id.tv_mention_point,R.id.tv_right_num,R.id.tv_total_num,R.id.tv_right_score,R.id.tv_errors_num,R.id.tv_total_number,R.id.tv_errors_score})
    TextView[] textViews;
    /**
     * The adapter and its list are rebuilt each time the knowledge suggestion request returns a
     * non-empty list.
     */
    VisitKnowledgeAdapter vka;
    List<VisitBaen> visitBaens;
    /**
     * Latest class score result; showFragment hands it to the table fragment when that fragment is
     * first created after the data has arrived.
     */
    ClassScoreBean bean = null;
    /**
     * cf is assigned by showFragment(0) at the start of getData, before any request is sent; tf
     * stays null until the switch is first checked.
     */
    private TableFragment tf = null;
    private ChartFragment cf = null;
    /**
     * Row lists for the three tables, kept as fields; each builder appends data rows and then
     * inserts the title row at index 0.
     */
    List<List<String>> objectiveList = new ArrayList<>();//客观题集合
    List<List<String>> wrongList = new ArrayList<>();
    List<List<String>> subjectiveRows = new ArrayList<>();//主观题集合
    @Override
    protected int getLayoutId() {
        return R.layout.activity_job_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate so that getData can use the bound views.
        jobId = getIntent().getIntExtra("jobId",0);
        Log.e("jobId","jobId"+jobId);
        type = getIntent().getIntExtra("type",0);
        setTitle(getString(R.string.report_new));
        getData();
    }

    /**
     * 加载页面需要的数据
     */
    private void getData(){
        // The chart fragment is shown first, so cf exists by the time the class score callback
        // calls cf.setData.
        r_switch.setOnCheckedChangeListener(this);
        showFragment(0);
        //成绩
        ApiHttpCall.findStudentReportTotalScore(this, new HttpCallObj<RTSBean>() {
            @Override
            public void callBack(BaseResponse<RTSBean> jsonResponse) {
                if (jsonResponse.getData() != null){
                    r_title.setText(jsonResponse.getData().getJobName());
                    r_score_level.setText("得分等级:" + jsonResponse.getData().getScoreLevel());
                    rg_report.setProgress(jsonResponse.getData().getScore(),jsonResponse.getData().getTotalScore(),jsonResponse.getData().getRank());
                }
            }
        },jobId,(Integer) Hawk.get("userId"));
        //得分率详情
        ApiHttpCall.getClassScore(this, new HttpCallObj<ClassScoreBean>() {
            @Override
            public void callBack(BaseResponse<ClassScoreBean> jsonResponse) {
                if (jsonResponse.getData() != null){
                    // The result goes to the chart fragment, and to the table fragment only if the
                    // switch has already created it; otherwise showFragment(1) passes the cached
                    // bean later.
                    bean = jsonResponse.getData();
                    if (bean != null)cf.setData(bean);
                    if (bean != null && tf != null)tf.setData(bean);
                }
            }
        },jobId);
        //能力水平误差
        ApiHttpCall.getAbilityAnalysisDetail(this, new HttpCall<AbilityBean>() {
            @Override
            public void callBack(BaseResponse<List<AbilityBean>> jsonResponse) {
                if (jsonResponse.getData() != null){
                    // An empty list leaves the ability chart as it is; only a non-empty list is
                    // drawn.
                    if (jsonResponse.getData().size() > 0){
                        drawAbilityChart(jsonResponse.getData());
                    }
                }
            }
        },jobId);
        //得分详情
        ApiHttpCall.getQuestionTypeList(this, new HttpCall<PaperAnalysisListBean>() {
            @Override
            public void callBack(BaseResponse<List<PaperAnalysisListBean>> jsonResponse) {
                if (jsonResponse.getData() != null){
                    if (jsonResponse.getData().size() > 0){
                        drawChart(jsonResponse.getData());
                    }
                }
            }
        },jobId);

        // The tag check keeps the four combined chart fragments from being added twice when the
        // fragment manager already holds them, for example after the activity is recreated. Each
        // one gets an index from 1 to 4 and the job id, and is tagged with the class simple name
        // plus that index.
        if (getSupportFragmentManager().findFragmentByTag(ComBinedChartFragment.class.getSimpleName()+"1") == null) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.cl_fl,ComBinedChartFragment.newInstance(1,jobId),ComBinedChartFragment.class.getSimpleName()+"1");
        transaction.add(R.id.ca_fl,ComBinedChartFragment.newInstance(2,jobId),ComBinedChartFragment.class.getSimpleName()+"2");
        transaction.add(R.id.ka_fl,ComBinedChartFragment.newInstance(3,jobId),ComBinedChartFragment.class.getSimpleName()+"3");
        transaction.add(R.id.d_fl,ComBinedChartFragment.newInstance(4,jobId),ComBinedChartFragment.class.getSimpleName()+"4");
        transaction.commit();
        }

        //答题详情
        ApiHttpCall.getQuestionAnalysis(this, new HttpCallObj<QuestionAnalysisListBean>() {
            @Override
            public void callBack(BaseResponse<QuestionAnalysisListBean> jsonResponse) {
                if (jsonResponse.getData() != null){
                    // Both answer-detail tables are built first; after that, the seven correction
                    // text views are filled from the same exception analysis object, in the order
                    // of the bound ids.
                    drawTableChart(jsonResponse.getData());
                    if (jsonResponse.getData().getExemQuestionExpetionAnalysis()!=null){
                        // 给客观题专属异常题订正赋值
                        textViews[0].setText(jsonResponse.getData().getExemQuestionExpetionAnalysis().getUpSpaceScore());
                        textViews[1].setText(jsonResponse.getData().getExemQuestionExpetionAnalysis().getCountExceptTrueNum());
                        // Unit text shown after the count in the preceding view.
                        textViews[2].setText("道");
                        textViews[3].setText(jsonResponse.getData().getExemQuestionExpetionAnalysis().getTotalExceptTrueScore());
                        textViews[4].setText(jsonResponse.getData().getExemQuestionExpetionAnalysis().getCountExceptErrorNum());
                        textViews[5].setText("道");
                        textViews[6].setText(jsonResponse.getData().getExemQuestionExpetionAnalysis().getTotalExceptErrorScore());
                    }
                }
            }
        }, jobId);
        //知识点建议
        ApiHttpCall.getKnowledgeAnalysisDetail(this, new HttpCall<PaperAnalysisListBean>() {
            @Override
            public void callBack(BaseResponse<List<PaperAnalysisListBean>> jsonResponse) {
                if (jsonResponse.getData() != null){
                    if (jsonResponse.getData().size() > 0){
                        // One VisitBaen per returned item, each built from "0" and that item's
                        // knowledges.
                        visitBaens = new ArrayList<>();
                        for (int i = 0;i < jsonResponse.getData().size();i++){
                            visitBaens.add(new VisitBaen("0",jsonResponse.getData().get(i).getKnowledges()));
                        }
                            table_advantage.setLayoutManager(new LinearLayoutManager(getBaseContext()));
                            vka = new VisitKnowledgeAdapter(R.layout.item_vk,visitBaens);
                            vka.setSelected(1);
                            table_advantage.setAdapter(vka);

                    }
                }
            }
        }, jobId);
        //错题排行
        ApiHttpCall.ErrorQuestionAnalysis(this, new HttpCall<WrongAnalysisBean>() {
            @Override
            public void callBack(BaseResponse<List<WrongAnalysisBean>> jsonResponse) {
                if (jsonResponse.getData() != null){
                    // Goes to the drawTableChart overload that takes the whole response, picked by
                    // the argument type.
                    drawTableChart(jsonResponse);
                }
            }
        }, jobId);
    }


    /**
     * 切换得分率的图表与表格布局
     *
     * @param position 0 图表，1 表格
     */
    private void showFragment(int position) {
        // Every show or hide happens in one transaction, so only the chosen fragment is visible
        // after the commit.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hidAllFragment(ft);
        if (position == 0) {
            // Looking the fragment up by tag reuses one the fragment manager already holds instead
            // of adding a second copy to the frame.
            cf = (ChartFragment) fm.findFragmentByTag(ChartFragment.class.getSimpleName());
            if (cf == null) {
                cf = new ChartFragment();
                ft.add(R.id.frame_layout, cf, ChartFragment.class.getSimpleName());
            } else {
                ft.show(cf);
            }
        }
        if (position == 1) {
            tf = (TableFragment) fm.findFragmentByTag(TableFragment.class.getSimpleName());
            if (tf == null) {
                tf = new TableFragment();
                ft.add(R.id.frame_layout, tf, TableFragment.class.getSimpleName());
                // Covers the case where the class score arrived before the table fragment existed;
                // if it arrives later, the score callback sets it instead.
                if (bean != null)tf.setData(bean);
            } else {
                ft.show(tf);
            }
        }
        ft.commit();
    }

    /**
     * 隐藏图表与表格布局
     */
    private void hidAllFragment(FragmentTransaction ft) {
        // Null checks are needed because either fragment may not have been created yet.
        if (tf != null) {
            ft.hide(tf);
        }
        if (cf != null) {
            ft.hide(cf);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // b is the new checked state: true shows the table (position 1), false shows the chart
        // (position 0).
        if (b){
            showFragment(1);
        }else{
            showFragment(0);
        }
    }

    /**
     * 绘制能力水平误差图
     */
    private void drawAbilityChart(List<AbilityBean> abilities){
        groupManager = new BarChartGroupManager(this,al_barchart);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        List<String> names = new ArrayList<>();
        List<BarEntry> values = new ArrayList<>();
        List<BarEntry> values2 = new ArrayList<>();
        // Each entry's x is the list index i, so the bar group at x = i lines up with
        // names.get(i).
        for (int i = 0;i < abilities.size();i++){
            AbilityBean ability = abilities.get(i);
            // A null serial code is labelled "0" so the names list keeps one label per entry and
            // stays aligned.
            if (ability.getSerialCode() != null){
                names.add(ability.getSerialCode());    //分组名称
            }
            else {
                names.add("0");
            }
            values.add(new BarEntry(i,ability.getAbility()));
            values2.add(new BarEntry(i,ability.getAbilityNeed()));
        }
        BarDataSet barDataSet = new BarDataSet(values,"能力水平");
        BarDataSet barDataSet1 = new BarDataSet(values2,"能力要求");
        // The two data sets take the first two colours of the shared palette, so the legend tells
        // level from requirement.
        barDataSet.setColor(Global.COLORFUL_COLORS[0]);
        barDataSet1.setColor(Global.COLORFUL_COLORS[1]);
        // Shows the raw float text on each bar, for example 0.75 as "0.75" and 1 as "1.0".
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return value+"";
            }
        });
        barDataSet1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return value+"";
            }
        });
        barDataSet.setHighlightEnabled(false);
        barDataSet.setDrawValues(true);
        barDataSet1.setHighlightEnabled(false);
        barDataSet1.setDrawValues(true);
        dataSets.add(barDataSet);
        dataSets.add(barDataSet1);
        // Fixes the top of the left axis at 1, with labels formatted the same way as the bar
        // values.
        al_barchart.getAxisLeft().setAxisMaximum(1f);

        al_barchart.getAxisLeft().setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return value+"";
            }
        });
        groupManager.drawBarChart(dataSets,2,names);
    }
    /**
     * 绘制得分详情图表
     */
    private void drawChart(List<PaperAnalysisListBean> categories){
        barChartManager = new BarChartManager(this,score_barchart);
        List<String> names = new ArrayList<>();
        List<Float> numbers = new ArrayList<>();
        // Names and rates are added in the same loop, so index k of each list refers to the same
        // category.
        for (PaperAnalysisListBean paperAnalysisListBean : categories){
            names.add(paperAnalysisListBean.getCategory());
            numbers.add(Float.valueOf(paperAnalysisListBean.getScoringRate()));
        }
        barChartManager.drawBarChart(numbers,names,null,true);
    }

    /**
     * 答题详情
     */
    private void drawTableChart(QuestionAnalysisListBean questionAnalysisBeans) {

        // The subjective table is built only when this exception analysis object is present. When
        // it is null, that table and its empty view are not touched.
        if (questionAnalysisBeans.getExemQuestionExpetionAnalysis()!=null){
//      主观题样式
            List<String> subjectiveTitles = new ArrayList<>();
            subjectiveTitles.add("题号");
            subjectiveTitles.add("题型");
            subjectiveTitles.add("难度");
            subjectiveTitles.add("能力要求");
            subjectiveTitles.add("能力水平");
            subjectiveTitles.add("知识点");
            subjectiveTitles.add("认知层次");
            subjectiveTitles.add("关键能力");
            subjectiveTitles.add("得分状态");
            subjectiveTitles.add("得失分");
            // An empty report list shows the subjective empty view instead of a table.
            if (questionAnalysisBeans.getExemQuestionExpetionAnalysis().getReportVoList().size()>0){
                List<QuestionAnalysisListBean.ExemQuestionExpetionAnalysisBean.ReportVoListBean> reportVoList = questionAnalysisBeans.getExemQuestionExpetionAnalysis().getReportVoList();
                for (int i=0;i<reportVoList.size();i++){
                    List<String> row = new ArrayList<>();
                    row.add(questionAnalysisBeans.getExemQuestionExpetionAnalysis().getReportVoList().get(i).getSerialCode());
                    row.add(questionAnalysisBeans.getExemQuestionExpetionAnalysis().getReportVoList().get(i).getCategory());
                    row.add(questionAnalysisBeans.getExemQuestionExpetionAnalysis().getReportVoList().get(i).getDifficulty()+"");
                    row.add(questionAnalysisBeans.getExemQuestionExpetionAnalysis().getReportVoList().get(i).getAbilityNeed()+"");
                    row.add(questionAnalysisBeans.getExemQuestionExpetionAnalysis().getReportVoList().get(i).getAbility()+"");
                    row.add(questionAnalysisBeans.getExemQuestionExpetionAnalysis().getReportVoList().get(i).getKnowledges()+"");
                    row.add(questionAnalysisBeans.getExemQuestionExpetionAnalysis().getReportVoList().get(i).getCognName()+"");
                    row.add(questionAnalysisBeans.getExemQuestionExpetionAnalysis().getReportVoList().get(i).getAbilityName()+"");
                    row.add(questionAnalysisBeans.getExemQuestionExpetionAnalysis().getReportVoList().get(i).getExcepName());
                    row.add(questionAnalysisBeans.getExemQuestionExpetionAnalysis().getReportVoList().get(i).getExcepScore()+"");
                    subjectiveRows.add(row);
                }
                // Example: two questions give three rows of ten cells (the title first); after
                // transposing, the panel gets ten lists of three, each holding one field's title
                // followed by that field's value for both questions.
                subjectiveRows.add(0,subjectiveTitles);
                aa_subjective.setPanelAdapter(new ObjectiveQuestionTableAdapter(transpose(subjectiveRows),this,R.layout.item_min_table));
            }else {
                ViewUtils.setViewVisible(empty_view_aa);
            }
        }
//        客观题样式
            if (questionAnalysisBeans.getExemQuestionDataAnalysis() != null && questionAnalysisBeans.getExemQuestionDataAnalysis().size()>0){
                // Eleven columns, matching the eleven cells added per row below, including
                // personal and class rating.
                List<String> objectiveTitles = new ArrayList<>();
                objectiveTitles.add("题号");
                objectiveTitles.add("题型");
                objectiveTitles.add("难度");
                objectiveTitles.add("能力要求");
                objectiveTitles.add("能力水平");
                objectiveTitles.add("知识点");
                objectiveTitles.add("认知层次");
                objectiveTitles.add("关键能力");
                objectiveTitles.add("个人评级");
                objectiveTitles.add("班级评级");
                objectiveTitles.add("答题状态");
                for (QuestionAnalysisListBean.ExemQuestionDataAnalysisBean questionAnalysisListBean : questionAnalysisBeans.getExemQuestionDataAnalysis()){
                    List<String> row = new ArrayList<>();
                    row.add(questionAnalysisListBean.getSerialCode());
                    row.add(questionAnalysisListBean.getCategory());
                    row.add(questionAnalysisListBean.getDifficulty()+"");
                    row.add(questionAnalysisListBean.getAbilityNeed()+"");
                    row.add(questionAnalysisListBean.getAbility()+"");
                    row.add(questionAnalysisListBean.getKnowledges()+"");
                    row.add(questionAnalysisListBean.getCognName()+"");
                    row.add(questionAnalysisListBean.getAbilityName()+"");
                    row.add(questionAnalysisListBean.getScoreLevel());
                    row.add(questionAnalysisListBean.getClassAvgScoreLevel()+"");
                    row.add(questionAnalysisListBean.getExcepName()+"");
                    objectiveList.add(row);
                }
                // Title row goes first, as in the subjective table, so after transposing each
                // column list starts with its header.
                objectiveList.add(0,objectiveTitles);
                objectiveTable.setPanelAdapter(new ObjectiveQuestionTableAdapter(transpose(objectiveList),this,R.layout.item_min_table));
            }else {
                ViewUtils.setViewVisible(objectiveEmptyView);
            }
    }
    /**
     * 集合转换（行列互换）
     */
    <T> List<List<T>> transpose(List<List<T>> matrix) {
        List<List<T>> ret = new ArrayList();

        // The width comes from the first row, so the matrix must not be empty and every row needs
        // at least N cells; callers always insert the title row first.
        final int N = matrix.get(0).size();

        for (int i = 0; i < N; i++) {
            List<T> col = new ArrayList();
            for (List<T> row : matrix) {
                col.add(row.get(i));
            }
            ret.add(col);
        }
        return ret;
    }
    //错题排行
    private void drawTableChart(BaseResponse<List<WrongAnalysisBean>> baseResponse){

        // An empty list shows the ranking's empty view instead of a table.
        if (baseResponse != null&&baseResponse.getData().size()>0){
            List<WrongAnalysisBean> wrongAnalysisBeans = baseResponse.getData();
            // Nine columns; each row below adds nine cells in this order.
            List<String> wrongTitles = new ArrayList<>();
            wrongTitles.add("题号");
            wrongTitles.add("难度");
            wrongTitles.add("知识点");
            wrongTitles.add("评分等级");
            wrongTitles.add("答题状态");
            wrongTitles.add("订正状态");
            wrongTitles.add("专题次数");
            wrongTitles.add("专练正确率");
            wrongTitles.add("掌握情况");
            for (int i = 0;i < wrongAnalysisBeans.size();i++){
                List<String> stringList = new ArrayList<>();
                // Prefixing "" turns each value into text, so a null field shows up as "null".
                stringList.add(""+ wrongAnalysisBeans.get(i).getCode());
                stringList.add(""+ wrongAnalysisBeans.get(i).getDifficulty());
                stringList.add(""+ wrongAnalysisBeans.get(i).getKnowName());
                stringList.add(""+ wrongAnalysisBeans.get(i).getScoreLevel());
                stringList.add(""+ wrongAnalysisBeans.get(i).getExcepName());
                // Revise code 0 is shown as not corrected, 1 as corrected, and any other value as
                // no correction needed.
                if (wrongAnalysisBeans.get(i).getRevise() == 0){
                    stringList.add("未订正");
                }else if (wrongAnalysisBeans.get(i).getRevise() == 1){
                    stringList.add("已订正");
                }else {
                    stringList.add("无需订正");
                }
                stringList.add(""+ wrongAnalysisBeans.get(i).getTrainNum());
                // The average correct rate is printed as is, followed by a percent sign.
                stringList.add(""+ wrongAnalysisBeans.get(i).getAvgCorrectRate()+"%");
                // Flag 0 means not mastered; any other value is shown as mastered.
                if (wrongAnalysisBeans.get(i).getFlag()== 0){
                    stringList.add("未掌握");
                }else {
                    stringList.add("已掌握");
                }
                wrongList.add(stringList);
            }
            // Title row goes to index 0 after the data rows so it becomes the first entry of every
            // transposed column.
            wrongList.add(0,wrongTitles);
            error_subjective.setPanelAdapter(new ObjectiveQuestionTableAdapter(transpose(wrongList),this,R.layout.item_min_table));
        }else{
            ViewUtils.setViewVisible(error_empty_view);
        }
    }
}
