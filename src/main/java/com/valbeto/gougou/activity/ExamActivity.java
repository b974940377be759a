/*
 * Shows one student's report for the assignment whose id comes in the intent. onCreate calls
 * getData, which starts a series of ApiHttpCall requests; each request's callback fills one
 * section of the layout: score bars, header summary, class scores, ability chart, per-category
 * rate chart, knowledge strengths with expert text, and three question tables. Four
 * ComBinedChartFragment instances are added once, while a ChartFragment and a TableFragment share
 * one frame and are swapped by the switch through showFragment. The class score result is kept in
 * bean so whichever of those two fragments exists, now or later, can receive it. Each table is
 * built as a list of rows with a title row at index 0, then transposed so each question becomes a
 * column of the ScrollablePanel.
 */
package com.valbeto.gougou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.orhanobut.hawk.Hawk;
import com.valbeto.gougou.R;
import com.valbeto.gougou.adapter.KnowledageListAdapter;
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
import com.valbeto.gougou.model.TaskReportBean;
import com.valbeto.gougou.model.VisitBaen;
import com.valbeto.gougou.model.WrongAnalysisBean;
import com.valbeto.gougou.utils.ApiHttpCall;
import com.valbeto.gougou.utils.BarChartGroupManager;
import com.valbeto.gougou.utils.BarChartManager;
import com.valbeto.gougou.utils.EmptyViewUtil;
import com.valbeto.gougou.utils.ToastUtil;
import com.valbeto.gougou.utils.ViewUtils;
import com.valbeto.gougou.utils.nav.HttpCall;
import com.valbeto.gougou.utils.nav.HttpCallObj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements OnCheckedChangeListener so that r_switch can report its state straight to
 * onCheckedChanged.
 */
public class ExamActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.r_title)
     TextView r_title;
    @BindView(R.id.r_score_level)
     TextView r_score_level;
    @BindView(R.id.rg_report)
     ThreeView rg_report;

    @BindView(R.id.r_switch)
    Switch r_switch;

    /**
     * Index order is average, lowest, highest, mine; scoreTVs and the getMyScore callback use the
     * same order.
     */
    @BindViews({R.id.pb_avg,R.id.pb_low,R.id.pb_high,R.id.pb_mine})
    ProgressBar[] bars;
    @BindViews({R.id.tv_avg,R.id.tv_low,R.id.tv_high,R.id.tv_mine})
    TextView[] scoreTVs;
    @BindView(R.id.score_barchart)
     BarChart score_barchart;
    @BindView(R.id.al_barchart)
    BarChart al_barchart;
    @BindView(R.id.superior_rv)
     RecyclerView superior_rv;
    @BindView(R.id.inferior_rv)
     RecyclerView inferior_rv;
    @BindView(R.id.aa_subjective)
    ScrollablePanel aa_subjective;

    @BindView(R.id.error_subjective)
    ScrollablePanel error_subjective;

    @BindView(R.id.table_subjective)
    ScrollablePanel objectiveTable;

    /**
     * Indexes 0 to 6 are filled in this order by the getQuestionAnalysis callback; indexes 2 and 5
     * only get a fixed unit text.
     */
    @BindViews({R.id.tv_mention_point,R.id.tv_right_num,R.id.tv_total_num,R.id.tv_right_score,R.id.tv_errors_num,R.id.tv_total_number,R.id.tv_errors_score})
    TextView[]textViews;



    @BindView(R.id.empty_view)
    View  objectiveEmptyView;//客观题

    @BindView(R.id.empty_view_aa)
    View  empty_view_aa;//主观题
    @BindView(R.id.error_empty_view)
    View  error_empty_view;//错题分析
    @BindView(R.id.tv_kp_expert)
    TextView expertKpTV;//专家评级
    /**
     * Both managers are created anew each time their chart is drawn, bound to score_barchart and
     * al_barchart respectively.
     */
    BarChartManager barChartManager;
    BarChartGroupManager groupManager;
    int jobId;//作业id
    KnowledageListAdapter mAdavantageAdapter, mDisadavantageAdapter;
    /**
     * tf stays null until the switch is first turned on, while cf is assigned by the
     * showFragment(0) call in getData.
     */
    private TableFragment tf = null;
    private ChartFragment cf = null;

    /**
     * Both lists are owned here and handed to the KnowledageListAdapter instances, so items added
     * later appear after notifyDataSetChanged.
     */
    List<PaperAnalysisListBean> mAdavantageList = new ArrayList<>();
    List<PaperAnalysisListBean> mDisadavantageList = new ArrayList<>();
    /**
     * Holds the full knowledge analysis list; buildExpertSummary reads this field.
     */
    List<PaperAnalysisListBean> data = new ArrayList<>();
    /**
     * Filled only by buildExpertSummary and then shown in expertKpTV.
     */
    private StringBuffer expertSb = new StringBuffer();

    /**
     * Each of these holds one row per question with the title row inserted at index 0 just before
     * transposing.
     */
    List<List<String>> objectiveList=new ArrayList<>();
    List<List<String>> wrongList=new ArrayList<>();
    List<List<String>> subjectiveRows=new ArrayList<>();//表格数据
    int type;
    VisitKnowledgeAdapter vka;
    /**
     * One entry per knowledge analysis item, built in the getKnowledgeAnalysisDetail callback.
     */
    List<VisitBaen>visitBaens;
    @BindView(R.id.table_advantage)
    RecyclerView table_advantage;


    /**
     * Last class score result; kept so a TableFragment created after the response arrives still
     * gets the data.
     */
    ClassScoreBean bean = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras default to 0 when the intent does not carry them.
        jobId = getIntent().getIntExtra("jobId",0);
        type = getIntent().getIntExtra("type",0);
        setTitle(getString(R.string.report_new));
        getData();


    }

    /**
     * Sends every report request for jobId and sets up the fragments; each callback updates only
     * its own section.
     */
    private void getData() {

        //我的得分
        ApiHttpCall.getMyScore(this, new HttpCallObj<TaskReportBean>() {
            @Override
            public void callBack(BaseResponse<TaskReportBean> response) {
                if (response.getData() != null) {
                    // All four bars take the student's total score as their maximum, so they share
                    // one scale and can be compared by length.
                    bars[0].setMax((int) response.getData().getMineResults().getTotalScore());
                    bars[1].setMax((int) response.getData().getMineResults().getTotalScore());
                    bars[2].setMax((int) response.getData().getMineResults().getTotalScore());
                    bars[3].setMax((int) response.getData().getMineResults().getTotalScore());
                    //平均分
                    bars[0].setProgress((int) Math.ceil(response.getData().getThreePoins().getAvgScore()));
                    //最低分
                    bars[1].setProgress((int) Math.ceil(response.getData().getThreePoins().getMinScore()));
                    //最高分
                    bars[2].setProgress((int) Math.ceil(response.getData().getThreePoins().getMaxScore()));
                    //我的得分
                    bars[3].setProgress((int) Math.ceil(response.getData().getThreePoins().getMineScore()));
                    scoreTVs[0].setText(response.getData().getThreePoins().getAvgScore() + "分");
                    scoreTVs[1].setText(response.getData().getThreePoins().getMinScore() + "分");
                    scoreTVs[2].setText(response.getData().getThreePoins().getMaxScore() + "分");
                    scoreTVs[3].setText(response.getData().getThreePoins().getMineScore() + "分");

                }
            }
        }, jobId);
        // The listener is attached before the first showFragment call; the switch starts
        // unchecked, which matches showing the chart.
        r_switch.setOnCheckedChangeListener(this);
        // Creates or shows the ChartFragment so cf is set for the getClassScore callback to pass
        // data to.
        showFragment(0);
        //报表总结
        ApiHttpCall.findStudentReportTotalScore(this, new HttpCallObj<RTSBean>() {
            @Override
            public void callBack(BaseResponse<RTSBean> response) {
                if (response.getData() != null) {

                    r_title.setText(response.getData().getJobName());
                    r_score_level.setText("得分等级:" + response.getData().getScoreLevel());
                    // The custom view receives the score, the total and the rank together.
                    rg_report.setProgress(response.getData().getScore(), response.getData().getTotalScore(), response.getData().getRank());

                }
            }
        }, jobId, (Integer) Hawk.get("userId"));
        //成绩表格数据获取
        ApiHttpCall.getClassScore(this, new HttpCallObj<ClassScoreBean>() {
            @Override
            public void callBack(BaseResponse<ClassScoreBean> response) {
                if (response.getData() != null) {
                   // The response is cached first so showFragment(1) can later hand it to a newly
                   // created TableFragment.
                   bean = response.getData();
                    if (bean!=null)cf.setData(bean);
                    if (bean!=null && tf!=null)tf.setData(bean);
                }
            }
        }, jobId);
        //能力水平分析
        ApiHttpCall.getAbilityAnalysisDetail(this, new HttpCall<AbilityBean>() {
            @Override
            public void callBack(BaseResponse<List<AbilityBean>> response) {


                // A null or empty list leaves the ability chart undrawn.
                if (response.getData() != null && response.getData().size() > 0) {

                    drawAbilityChart(response.getData());
                }


            }
        }, jobId);

        //按照题型获取班级得分率
        ApiHttpCall.getQuestionTypeList(this, new HttpCall<PaperAnalysisListBean>() {
            @Override
            public void callBack(BaseResponse<List<PaperAnalysisListBean>> response) {


                // A null or empty list leaves the category rate chart undrawn.
                if (response.getData() != null && response.getData().size() > 0) {

                    drawChart(response.getData());
                }


            }
        }, jobId);
        // 专家评级 和 知识点的优劣势分析
        ApiHttpCall.getKnowledgeAnalysisDetail(this, new HttpCall<PaperAnalysisListBean>(){
           @Override
            public void callBack(BaseResponse<List<PaperAnalysisListBean>> response) {


                if (response.getData() != null && response.getData().size() > 0) {
                   // data must be assigned before drawTableData, because buildExpertSummary reads this field
                   // rather than the list passed to drawTableData.
                   data=response.getData();
                    //绘制表格
                    drawTableData(response.getData());
                    // Builds one VisitBaen per item from its knowledge string and shows them in
                    // table_advantage.
                    visitBaens = new ArrayList<>();
                    for (int i = 0; i < response.getData().size(); i++) {
                        visitBaens.add(new VisitBaen("0", response.getData().get(i).getKnowledges()));
                    }
                    table_advantage.setLayoutManager(new LinearLayoutManager(getBaseContext()));
                    vka = new VisitKnowledgeAdapter(R.layout.item_vk, visitBaens);
                    vka.setSelected(1);
                    table_advantage.setAdapter(vka);
                }


            }
        }, jobId);

        //填充Fragment

        FragmentManager fm = getSupportFragmentManager();
        // After the activity is recreated the manager has restored the charts already.
        if (fm.findFragmentByTag(ComBinedChartFragment.class.getSimpleName()+"1") == null) {
        // 开始事务
        FragmentTransaction ft = fm.beginTransaction();
        // The tags are the class simple name plus 1 to 4; only the tag ending in 1 is checked
        // because all four are added in the same transaction.
        ft.add(R.id.cl_fl, ComBinedChartFragment.newInstance(1,jobId),ComBinedChartFragment.class.getSimpleName()+"1");
        ft.add(R.id.ca_fl, ComBinedChartFragment.newInstance(2,jobId),ComBinedChartFragment.class.getSimpleName()+"2");
        ft.add(R.id.ka_fl,ComBinedChartFragment.newInstance(3,jobId),ComBinedChartFragment.class.getSimpleName()+"3");
        ft.add(R.id.d_fl,ComBinedChartFragment.newInstance(4,jobId),ComBinedChartFragment.class.getSimpleName()+"4");
        // 提交一次事务
        ft.commit();
        }
        // 客观题/亏损空间分析
        ApiHttpCall.getQuestionAnalysis(this, new HttpCallObj<QuestionAnalysisListBean>() {

            @Override
            public void callBack(BaseResponse<QuestionAnalysisListBean> response) {
                if (response.getData() != null) {
                    // Builds the subjective and objective tables; the summary text views below
                    // need the same analysis object to be non-null.
                    drawTableChart(response.getData());

                    if (response.getData().getExemQuestionExpetionAnalysis() != null) {

                        textViews[0].setText(response.getData().getExemQuestionExpetionAnalysis().getUpSpaceScore());
                        textViews[1].setText(response.getData().getExemQuestionExpetionAnalysis().getCountExceptTrueNum());
                        // Index 2 and index 5 hold the unit shown after the counts at index 1 and
                        // index 4.
                        textViews[2].setText("道");
                        textViews[3].setText(response.getData().getExemQuestionExpetionAnalysis().getTotalExceptTrueScore());
                        textViews[4].setText(response.getData().getExemQuestionExpetionAnalysis().getCountExceptErrorNum());
                        textViews[5].setText("道");
                        textViews[6].setText(response.getData().getExemQuestionExpetionAnalysis().getTotalExceptErrorScore());
                    }

                }
            }
        }, jobId);

        //错题分析
        ApiHttpCall.ErrorQuestionAnalysis(this, new HttpCall<WrongAnalysisBean>() {
            @Override
            public void callBack(BaseResponse<List<WrongAnalysisBean>> response) {
                if (response.getData() != null) {
                    // Calls the overload that takes the whole response and builds the
                    // wrong-question table.
                    drawTableChart(response);
                }
            }
        }, jobId);



    }

    /**
     * Hides both fragments, then shows or adds the one for i: 0 is the chart, 1 is the table, any
     * other value leaves both hidden. The tag lookup reuses a fragment the manager already holds
     * instead of adding a second copy.
     */
    private void showFragment(int i) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        //选中前，隐藏所有的fragmemnt
        hidAllFragment(ft);

        if(i==0){
            //显示添加第一个fragment
            cf = (ChartFragment) fm.findFragmentByTag(ChartFragment.class.getSimpleName());
            if(cf == null){
                cf = new ChartFragment();
                ft.add(R.id.frame_layout, cf,ChartFragment.class.getSimpleName());
            }else{
                ft.show(cf);
            }

        }

        if(i==1){
            tf = (TableFragment) fm.findFragmentByTag(TableFragment.class.getSimpleName());
            if(tf == null){
                tf = new TableFragment();
                ft.add(R.id.frame_layout, tf,TableFragment.class.getSimpleName());
                // TableFragment gets the score data here when it is first created, if
                // getClassScore has already answered; otherwise the getClassScore callback sets it.
                if(bean!=null)tf.setData(bean);
            }else{
                ft.show(tf);
            }
        }

        // Hiding and showing happen in one transaction, so the two fragments never show together.
        ft.commit();
    }

    /**
     * 首先hid所有fragment
     * @param ft 事务
     */
    private void hidAllFragment(FragmentTransaction ft){
        // Null checks are needed because tf exists only after the switch has been checked once.
        if(tf != null){
            ft.hide(tf);
        }
        if(cf != null){
            ft.hide(cf);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the table, unchecked shows the chart.
        if(isChecked){
            showFragment(1);
        }else{
            showFragment(0);
        }
    }
    //能力水平与能力要求
    private void drawAbilityChart(List<AbilityBean> abilities) {

        // Draws two grouped bars per ability, one for ability level and one for its requirement,
        // labelled by serial code.
        groupManager = new BarChartGroupManager(ExamActivity.this, al_barchart);

        ArrayList<IBarDataSet> barDataSetList = new ArrayList<>();
        //横坐标轴
        List<String> categoryOneList = new ArrayList<>();
        //能力水平
        List<BarEntry> scoringcategoryOneList = new ArrayList<>();
        //能力要求
        List<BarEntry> categoryTwoList = new ArrayList<>();


        for (int i = 0; i < abilities.size(); i++) {
            AbilityBean ability = abilities.get(i);

            // A missing serial code becomes the label "0" so the labels stay aligned by index with
            // the bar entries.
            if (ability.getSerialCode() != null) {
                categoryOneList.add(ability.getSerialCode());
            }else {
                categoryOneList.add("0");

            }

            // Both entries use x = i, so bar pair i sits under label i.
            scoringcategoryOneList.add(new BarEntry(i, ability.getAbility()));
            categoryTwoList.add(new BarEntry(i, ability.getAbilityNeed()));

        }


        //能力水平
        BarDataSet scoringCategoryOneBarDateSet = new BarDataSet(scoringcategoryOneList,"能力水平");

        //能力要求
        BarDataSet categoryTwoBarDateSet = new BarDataSet(categoryTwoList, "能力要求");

        // The two data sets take the first two colors of Global.COLORFUL_COLORS.
        scoringCategoryOneBarDateSet.setColor(Global.COLORFUL_COLORS[0]);
        categoryTwoBarDateSet.setColor(Global.COLORFUL_COLORS[1]);

        scoringCategoryOneBarDateSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The value is printed with the default float text form, so 0.75 shows as "0.75".
                return value + "";
            }
        });
        categoryTwoBarDateSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return value + "";
            }
        });

        scoringCategoryOneBarDateSet.setHighlightEnabled(false);
        scoringCategoryOneBarDateSet.setDrawValues(true);
        categoryTwoBarDateSet.setHighlightEnabled(false);
        categoryTwoBarDateSet.setDrawValues(true);

        barDataSetList.add(scoringCategoryOneBarDateSet);
        barDataSetList.add(categoryTwoBarDateSet);

        // The left axis tops out at 1.0 and its labels use the same plain float text.
        al_barchart.getAxisLeft().setAxisMaximum(1.0f);
        al_barchart.getAxisLeft().setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return value+"";
            }
        });

        // The 2 matches the two data sets placed in barDataSetList.
        groupManager.drawBarChart(barDataSetList, 2, categoryOneList);


    }


    //按照题型获取班级得分率
    private void drawChart(List<PaperAnalysisListBean> categories) {
        // Draws one bar per question category from its class scoring rate.
        barChartManager = new BarChartManager(ExamActivity.this, score_barchart);
        List<String> labels = new ArrayList<>();
        List<Float> rates = new ArrayList<>();     //保存班级得分率

        // Labels and rates are added in the same pass, so index i of labels names bar i of rates.
        for (PaperAnalysisListBean category : categories) {
            labels.add(category.getCategory()); //名称
            // Float.valueOf turns each scoring rate into the Float list the manager expects.
            rates.add(Float.valueOf(category.getScoringRate())); //班级得分率

        }

        barChartManager.drawBarChart(rates, labels, null,true); //条状图 得分率

    }
    //专家评级 和 知识点的优劣势分析
    private void drawTableData(List<PaperAnalysisListBean> data) {
        // Sets up both knowledge lists with headers and tap toasts, splits data into them, then
        // builds the expert text.
        superior_rv.setLayoutManager(new LinearLayoutManager(this));

        inferior_rv.setLayoutManager(new LinearLayoutManager(this));

        // Each adapter is bound to its member list, so adding to the list and notifying is enough
        // to refresh it.
        mAdavantageAdapter = new KnowledageListAdapter(R.layout.item_kp_list, mAdavantageList);
        mDisadavantageAdapter = new KnowledageListAdapter(R.layout.item_kp_list, mDisadavantageList);

        superior_rv.setAdapter(mAdavantageAdapter);
        inferior_rv.setAdapter(mDisadavantageAdapter);

        //头视图
        View headerAdavantage = getLayoutInflater().inflate(R.layout.layout_header_adavantage, null);
        View headerDisadavantage = getLayoutInflater().inflate(R.layout.layout_header_disadavantage, null);
        mAdavantageAdapter.addHeaderView(headerAdavantage);
        mDisadavantageAdapter.addHeaderView(headerDisadavantage);
        mAdavantageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on an item child shows that item's knowledge string in a long toast.
                ToastUtil.showTextLong(mAdavantageList.get(position).getKnowledges());
            }
        });
        mDisadavantageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ToastUtil.showTextLong(mDisadavantageList.get(position).getKnowledges());
            }
        });
        if (data != null && data.size() > 0) {

            for (PaperAnalysisListBean item : data) {
                // Type "1" goes to the advantage list; a null type or any other value goes to the
                // disadvantage list.
                if (item.getType() != null && item.getType().equals("1")) {
                    mAdavantageList.add(item);
                    mAdavantageAdapter.notifyDataSetChanged();
                    // Each item of one kind sets the empty view on the other adapter, so an empty
                    // view is shown only on a list that received no items of its kind.
                    mDisadavantageAdapter.setEmptyView(EmptyViewUtil.getEmptyView(ExamActivity.this, 0, null));

                } else {
                    mDisadavantageList.add(item);
                    mDisadavantageAdapter.notifyDataSetChanged();
                    mAdavantageAdapter.setEmptyView(EmptyViewUtil.getEmptyView(ExamActivity.this, 0, null));

                }
            }
        }

        //专家评级
        buildExpertSummary();

    }


    /**
     * Appends two sections to expertSb: score ratings and advantage analysis. Knowledge strings
     * are split on commas into sets so duplicates count once. Example: two items rated 优分 with
     * knowledges "A,B" and "B,C" give the set {A,B,C}, written as three comma-ended names in set
     * order, followed by a count of 3.
     */
    private void buildExpertSummary() {
        Set<String> highScorePoints = new HashSet<>();
        Set<String> lowScorePoints = new HashSet<>();
        Set<String> advSet = new HashSet<>();
        Set<String> disAdvSet = new HashSet();
        //专家评级start
        expertSb.append("①得分评级\n" + "根据课程标准和测试数据，");
        StringBuffer highScoreNames = new StringBuffer();
        StringBuffer lowScoreNames = new StringBuffer();
        for (PaperAnalysisListBean paperAnalysisListBean : data) {
            //#点拨：优分的知识点有多少个
            if (paperAnalysisListBean.getRating().equals("优分")) {
                highScorePoints.addAll(Arrays.asList(paperAnalysisListBean.getKnowledges().split(",")));
            }
            if (paperAnalysisListBean.getRating().equals("低分")) {
                lowScorePoints.addAll(Arrays.asList(paperAnalysisListBean.getKnowledges().split(",")));
            }

        }
        // Each name is followed by a comma, so the list ends with a comma before the count.
        for (String s : highScorePoints) {
            highScoreNames.append(s + ",");
        }
        for (String s : lowScorePoints) {
            lowScoreNames.append(s + ",");
        }

        // A sentence is written only when at least one knowledge of that rating was found.
        if (highScoreNames.length() > 0) {
            expertSb.append("您在" + highScoreNames + "共" + highScorePoints.size() + "个知识点上的掌握程度为优分（得分率80%及以上）；");
        }
        if (lowScoreNames.length() > 0) {
            expertSb.append("您在" + lowScoreNames + "共" + lowScorePoints.size() + "个知识点上的掌握程度为低分（得分率40%以下），这些知识点是你的弱项，需要加强学习！");
        }
        expertSb.append("\n" + "②优劣势分析\n" + "与同班同学相比您在");
        // Knowledge names from all advantage items are merged into one set before counting.
        for (PaperAnalysisListBean paperAnalysisListBean : mAdavantageList) {
            advSet.addAll(Arrays.asList(paperAnalysisListBean.getKnowledges().split(",")));
        }

        if (mAdavantageList.size() > 0) {
            for (String s : advSet) {
                expertSb.append(s + ",");
            }
            expertSb.append("共" + advSet.size() + "个知识点上的掌握程度超过平均水平，这些是您在知识点方面的优势，希望您继续保持;");

        }
        // The "在" prefix is written only when both lists have entries; the list that follows is
        // written when the disadvantage list has entries.
        if (mDisadavantageList.size() > 0 && mAdavantageList.size() > 0) {
            expertSb.append("在");
        }
        // Knowledge names from all disadvantage items are merged the same way before counting.
        for (PaperAnalysisListBean paperAnalysisListBean : mDisadavantageList) {
            disAdvSet.addAll(Arrays.asList(paperAnalysisListBean.getKnowledges().split(",")));
        }
        if (mDisadavantageList.size() > 0) {
            for (String s : disAdvSet) {
                expertSb.append(s + ",");
            }
            expertSb.append("共" + disAdvSet.size() + "个知识点上的掌握程度低于平均水平，这些是您在题型上的弱项，是您需要着重解决的问题！");

        }

        // Shows the accumulated text in the expert rating view.
        expertKpTV.setText(expertSb.toString());
    }

    //客观题/亏损空间分析
    private void drawTableChart(QuestionAnalysisListBean listBeans) {
        // The first table and its empty view depend on this check. When the analysis object is
        // null, that table is not touched.
        if (listBeans.getExemQuestionExpetionAnalysis() != null) {
            // Ten titles, one for each cell added to a row below, in the same order.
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


            // getReportVoList is read without a null check, so it must be present whenever the
            // analysis object is.
            if (listBeans.getExemQuestionExpetionAnalysis().getReportVoList().size() > 0) {
                List<QuestionAnalysisListBean.ExemQuestionExpetionAnalysisBean.ReportVoListBean> estList = listBeans.getExemQuestionExpetionAnalysis().getReportVoList();

                for (int i = 0; i < estList.size(); i++) {
                    List<String> row = new ArrayList<>();
                    row.add(estList.get(i).getSerialCode());
                    row.add(estList.get(i).getCategory());
                    // Appending "" turns each value into text; a null value becomes the text
                    // "null".
                    row.add(estList.get(i).getDifficulty() + "");
                    row.add(estList.get(i).getAbilityNeed() + "");
                    row.add(estList.get(i).getAbility() + "");
                    row.add(estList.get(i).getKnowledges() + "");
                    row.add(estList.get(i).getCognName() + "");
                    row.add(estList.get(i).getAbilityName() + "");
                    row.add(estList.get(i).getExcepName());
                    row.add(estList.get(i).getExcepScore() + "");
                    subjectiveRows.add(row);

                }
                //增加标题
                subjectiveRows.add(0, subjectiveTitles);
                //行变成列
                aa_subjective.setPanelAdapter(new ObjectiveQuestionTableAdapter(transpose(subjectiveRows), this,R.layout.item_min_table));

            } else {
                // With no report rows the subjective panel gets no adapter and its empty view is
                // made visible.
                ViewUtils.setViewVisible(empty_view_aa);

            }
        }


            //客观表格数据
            if (listBeans.getExemQuestionDataAnalysis() != null && listBeans.getExemQuestionDataAnalysis().size() > 0) {
                // Eleven titles, one for each cell added to a row below, in the same order.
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
                //客观题
                for (QuestionAnalysisListBean.ExemQuestionDataAnalysisBean question : listBeans.getExemQuestionDataAnalysis()) {

                    List<String> row = new ArrayList<>();
                    row.add(question.getSerialCode());
                    row.add(question.getCategory());
                    row.add(question.getDifficulty() + "");
                    row.add(question.getAbilityNeed() + "");
                    row.add(question.getAbility() + "");
                    row.add(question.getKnowledges() + "");
                    row.add(question.getCognName() + "");
                    row.add(question.getAbilityName() + "");
                    row.add(question.getScoreLevel());
                    row.add(question.getClassAvgScoreLevel() + "");
                    row.add(question.getExcepName() + "");
                    objectiveList.add(row);
                }
                //增加标题
                objectiveList.add(0, objectiveTitles);
                //行变成列
                objectiveTable.setPanelAdapter(new ObjectiveQuestionTableAdapter(transpose(objectiveList), this,R.layout.item_min_table));
            } else {

                // A null or empty objective list shows the objective empty view instead.
                ViewUtils.setViewVisible(objectiveEmptyView);

            }


    }

    <T> List<List<T>> transpose(List<List<T>> table) {
        List<List<T>> ret = new ArrayList<List<T>>();
        final int N = table.get(0).size();
        for (int i = 0; i < N; i++) {
            List<T> col = new ArrayList<T>();
            for (List<T> row : table) {
                col.add(row.get(i));
            }
            ret.add(col);
        }
        return ret;
    }

    //错题分析
    private void drawTableChart(BaseResponse<List<WrongAnalysisBean>> response) {

        // getData is read without a null check, so the caller's non-null check is what makes the
        // size call valid.
        if (response != null&&response.getData().size()>0) {
            List<WrongAnalysisBean> data =response.getData();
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

            // Builds one row per wrong question with nine cells matching wrongTitles.
            for (int i = 0; i < data.size(); i++) {
                List<String> row = new ArrayList<>();
                row.add(data.get(i).getCode() + "");
                row.add(data.get(i).getDifficulty() + "");
                row.add(data.get(i).getKnowName() + "");
                row.add(data.get(i).getScoreLevel() + "");
                row.add(data.get(i).getExcepName() + "");
                // A revise value of 0 means not corrected, 1 means corrected, and any other value
                // means no correction needed.
                if (data.get(i).getRevise() == 0) {
                    row.add("未订正");
                } else if (data.get(i).getRevise() == 1) {
                    row.add("已订正");
                } else {
                    row.add("无需订正");
                }
                row.add(data.get(i).getTrainNum() + "");
                // The rate is shown with a percent sign appended, so 85.0 shows as "85.0%".
                row.add(data.get(i).getAvgCorrectRate() + "%");
                // A flag of 0 means not mastered; any other value counts as mastered.
                if (data.get(i).getFlag() == 0) {
                    row.add("未掌握");
                } else {
                    row.add("已掌握");
                }

                wrongList.add(row);
            }
            //增加标题
            wrongList.add(0, wrongTitles);
            //行变成列
            error_subjective.setPanelAdapter(new ObjectiveQuestionTableAdapter(transpose(wrongList), this,R.layout.item_min_table));
        } else {

            // A null response or an empty list shows the wrong-question empty view instead.
            ViewUtils.setViewVisible(error_empty_view);
        }


    }

}
