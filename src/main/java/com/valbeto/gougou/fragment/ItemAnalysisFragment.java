/*
 * Shows an analysis of one job, named by the jobId argument, in three parts: a bar chart of
 * scoring rate per category, seven summary TextViews, and two scrollable tables of objective and
 * subjective questions. newInstance packs jobId into arguments, and onCreate reads it back.
 * onActivityCreated then starts two independent requests on the io scheduler, and their results
 * arrive on the main thread. The chart result goes through drawChart to BarChartManager. The table
 * result fills the summary in initDatas and builds both tables in drawTableChart, where each
 * question list gets a title row and is transposed. An empty list shows that table's empty view
 * instead.
 */
package com.valbeto.gougou.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.github.mikephil.charting.charts.BarChart;
import com.valbeto.gougou.R;
import com.valbeto.gougou.adapter.ObjectiveQuestionTableAdapter;
import com.valbeto.gougou.adapter.SubjectiveQuestionTableAdapter;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseFragment;
import com.valbeto.gougou.custom.ScrollablePanel;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.PaperAnalysisListBean;
import com.valbeto.gougou.model.QuestionAnalysisListBean;
import com.valbeto.gougou.utils.BarChartManager;
import com.valbeto.gougou.utils.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ItemAnalysisFragment extends BaseFragment {
    /**
     * Bundle keys shared by newInstance and onCreate; changing one without the other loses the
     * value.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Created in onActivityCreated before the chart request starts, so it exists when drawChart
     * runs in the success callback.
     */
    BarChartManager barChartManager;
    /**
     * Read from arguments in onCreate; it stays 0 when no arguments were set, and that 0 is then
     * sent to both requests.
     */
    private int jobId;
    private String mParam2;

    @BindView(R.id.barchart)
    BarChart barChart;

    /**
     * Order matters because initDatas writes by index: 0 gets the mention-point score, 1 to 3 the
     * right count, a unit label and the right score, and 4 to 6 the same for errors.
     */
    @BindViews({R.id.tv_mention_point, R.id.tv_right_num, R.id.tv_total_num, R.id.tv_right_score, R.id.tv_errors_num, R.id.tv_total_number, R.id.tv_errors_score})
    TextView[] textViews;

    @BindView(R.id.table_objective)
    ScrollablePanel objectiveTable;
    @BindView(R.id.table_subjective)
    ScrollablePanel subjectiveTable;

    @BindView(R.id.empty_view_objective)
    View objectiveEmptyView;
    @BindView(R.id.empty_view_subjective)
    View subjectiveEmptyView;

    //客观题列表
    List<List<String>> objectiveList = new ArrayList<>();
    //主观题列表
    List<List<String>> subjectiveList;
    ObjectiveQuestionTableAdapter objectiveQuestionTableAdapter;
    SubjectiveQuestionTableAdapter subjectiveQuestionTableAdapter;

    /**
     * Use this rather than the constructor, so jobId travels in the arguments bundle that Android
     * keeps when it re-creates the fragment.
     */
    public static ItemAnalysisFragment newInstance(int jobId, String param2) {
        ItemAnalysisFragment fragment = new ItemAnalysisFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, jobId);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ItemAnalysisFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, jobId stays 0 and mParam2 stays null.
        if (getArguments() != null) {
            jobId = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_item_analysis;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The manager wraps the bound chart; it must exist before the chart request can succeed.
        barChartManager = new BarChartManager(getContext(), barChart);
        // The two requests are independent: either may finish first, and a failure in one does not
        // stop the other.
        getCharData();
        getTableData();
    }

    //得到条形图数据
    private void getCharData() {
        // Network work runs on the io scheduler and results come back on the Android main thread,
        // which the callbacks need because they touch views.
        ApiManager.getInstance().getStudyApi().getQuestionTypeList(jobId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<PaperAnalysisListBean>>>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<PaperAnalysisListBean>> response) {
                        // A null or empty list leaves the chart untouched.
                        if (response.getData() != null && response.getData().size() > 0) {
                            drawChart(response.getData());
                        }
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }

    private void drawChart(List<PaperAnalysisListBean> list) {
        // The two lists stay index-aligned: entry i of xAxisValues labels bar i of yAxisValues.
        List<String> xAxisValues = new ArrayList<>();
        List<Float> yAxisValues = new ArrayList<>();
        for (PaperAnalysisListBean bean : list) {
            xAxisValues.add(bean.getCategory());
            // Example: beans (A, 80) and (B, 65) give labels [A, B] and heights [80.0, 65.0].
            yAxisValues.add(Float.valueOf(bean.getScoringRate()));
        }
        barChartManager.drawBarChart(yAxisValues, xAxisValues, null, true);
    }

    /**
     * 得到试题表格数据
     */
    private void getTableData() {
        // Same threading as getCharData; null data leaves the summary, both tables and both empty
        // views unchanged.
        ApiManager.getInstance().getStudyApi().getQuestionAnalysis(jobId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<QuestionAnalysisListBean>>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<QuestionAnalysisListBean> response) {
                        if (response.getData() != null) {
                            //加载表格数据
                            initDatas(response.getData().getExemQuestionExpetionAnalysis());
                            // Both steps read the same response data; initDatas uses the nested
                            // exception-analysis object, which drawTableChart reads again for the
                            // subjective table.
                            drawTableChart(response.getData());
                        }
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }

    private void initDatas(QuestionAnalysisListBean.ExemQuestionExpetionAnalysisBean bean) {
        // Indices follow the @BindViews order; slots 2 and 5 get a fixed unit label instead of
        // data.
        textViews[0].setText(bean.getUpSpaceScore());
        textViews[1].setText(bean.getCountExceptTrueNum());
        textViews[2].setText("道");
        textViews[3].setText(bean.getTotalExceptTrueScore());

        textViews[4].setText(bean.getCountExceptErrorNum());
        textViews[5].setText("道");
        textViews[6].setText(bean.getTotalExceptErrorScore());
    }

    private void drawTableChart(QuestionAnalysisListBean bean) {
        //客观题
        if (bean.getExemQuestionDataAnalysis() != null && bean.getExemQuestionDataAnalysis().size() > 0) {
            List<QuestionAnalysisListBean.ExemQuestionDataAnalysisBean> objectiveBeans = bean.getExemQuestionDataAnalysis();
            List<String> titles = new ArrayList<>();
            titles.add("题号");
            titles.add("题型");
            titles.add("难度");
            titles.add("能力要求");
            titles.add("能力水平");
            titles.add("知识点");
            titles.add("认知层次");
            titles.add("关键能力");
            titles.add("个人得分/满分");
            titles.add("班级得分率");
            titles.add("答题状态");
            // The field is reused, so it is cleared first; otherwise a second response would
            // append its rows after the first.
            objectiveList.clear();
            for (int row = 0; row < objectiveBeans.size(); row++) {
                List<String> cellList = new ArrayList<>();

                // Cells follow the titles order, eleven per row; the "" + prefix turns each value
                // into text (a null becomes "null"), and the class rate gets a % suffix.
                cellList.add(objectiveBeans.get(row).getSerialCode());
                cellList.add(objectiveBeans.get(row).getCategory());
                cellList.add("" + objectiveBeans.get(row).getDifficulty());
                cellList.add("" + objectiveBeans.get(row).getAbilityNeed());
                cellList.add("" + objectiveBeans.get(row).getAbility());
                cellList.add("" + objectiveBeans.get(row).getKnowledges());
                cellList.add("" + objectiveBeans.get(row).getCognName());
                cellList.add("" + objectiveBeans.get(row).getAbilityName());
                cellList.add("" + objectiveBeans.get(row).getScoreAndFullScore());
                cellList.add(objectiveBeans.get(row).getClassScoreRate() + "%");
                cellList.add("" + objectiveBeans.get(row).getExcepName());
                objectiveList.add(cellList);
            }
            //将标题也添加进来
            objectiveList.add(0, titles);
            //行列转换,获取TransposeList
            List<List<String>> TransposeList = transpose(objectiveList);
            //表格适配器
            ObjectiveQuestionTableAdapter adapter = new ObjectiveQuestionTableAdapter(TransposeList, getContext(), R.layout.item_min_table);
            // After transpose there is one inner list per title: 3 questions plus the title row (4
            // lists of 11) become 11 lists of 4, each starting with its title, so titles run down
            // the first column and each question fills a column.
            objectiveTable.setPanelAdapter(adapter);
        } else {
            ViewUtils.setViewVisible(objectiveEmptyView);
        }
        //主观题
        if (bean.getExemQuestionExpetionAnalysis().getReportVoList() != null && bean.getExemQuestionExpetionAnalysis().getReportVoList().size() > 0) {
            List<QuestionAnalysisListBean.ExemQuestionExpetionAnalysisBean.ReportVoListBean> subjectiveBeans = bean.getExemQuestionExpetionAnalysis().getReportVoList();
            List<String> titlesSu = new ArrayList<>();
            titlesSu.add("题号");
            titlesSu.add("题型");
            titlesSu.add("难度");
            titlesSu.add("能力要求");
            titlesSu.add("能力水平");
            titlesSu.add("知识点");
            titlesSu.add("认知层次");
            titlesSu.add("关键能力");
            titlesSu.add("得分状态");
            titlesSu.add("得失分");
            // Unlike objectiveList, this list is replaced rather than cleared, so each response
            // starts fresh.
            subjectiveList = new ArrayList<>();
            for (QuestionAnalysisListBean.ExemQuestionExpetionAnalysisBean.ReportVoListBean reportVoListBean : subjectiveBeans) {
                List<String> cellList = new ArrayList<>();
                cellList.add("" + reportVoListBean.getSerialCode());
                cellList.add("" + reportVoListBean.getCategory());
                cellList.add("" + reportVoListBean.getDifficulty());
                cellList.add("" + reportVoListBean.getAbilityNeed());
                cellList.add("" + reportVoListBean.getAbility());
                // These values go in as they are, without the "" + conversion used for the cells
                // above.
                cellList.add(reportVoListBean.getKnowledges());
                cellList.add(reportVoListBean.getCognName());
                cellList.add(reportVoListBean.getAbilityName());
                cellList.add(reportVoListBean.getExcepName());
                cellList.add(reportVoListBean.getExcepScore());
                subjectiveList.add(cellList);
            }
            // The title row goes first because transpose takes its column count from list 0.
            subjectiveList.add(0, titlesSu);
            //行列转换,获取TransposeList
            List<List<String>> TransposeList = transpose(subjectiveList);
            //表格适配器
            ObjectiveQuestionTableAdapter adapter = new ObjectiveQuestionTableAdapter(TransposeList, getContext(), R.layout.item_min_table);
            // Uses the same adapter class and item layout as the objective table.
            subjectiveTable.setPanelAdapter(adapter);
        } else {
            ViewUtils.setViewVisible(subjectiveEmptyView);
        }
    }

    /**
     * 行列转换
     */
    <T> List<List<T>> transpose(List<List<T>> originalList) {
        // Output row r collects element r of each input list in order; every list must hold at
        // least as many entries as the first, or get throws IndexOutOfBoundsException.
        List<List<T>> transposeList = new ArrayList<>();
        // The first list sets the output row count; an empty outer list makes this get(0) throw,
        // but both callers insert the title row first.
        int rowcount = originalList.get(0).size();
        for (int row = 0; row < rowcount; row++) {
            List<T> cellList = new ArrayList<>();
            for (List<T> tList : originalList) {
                cellList.add(tList.get(row));
            }
            transposeList.add(cellList);
        }
        return transposeList;
    }
}
