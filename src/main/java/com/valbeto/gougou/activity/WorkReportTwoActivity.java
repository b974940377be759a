/*
 * Shows the report for one job, identified by the "jobId" intent extra. onCreate starts five
 * independent requests: task header, class scores, question-type chart, objective-question table
 * and wrong-question table. Each callback fills only its own views. A switch swaps a chart
 * fragment and a table fragment inside frame_layout. The class-score result is kept in bean and
 * pushed into whichever of those fragments exist. Both question tables are built row by row as
 * string lists, with a header row put first, then transposed so each field becomes a table row and
 * each question a column.
 */
package com.valbeto.gougou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.github.mikephil.charting.charts.BarChart;
import com.valbeto.gougou.R;
import com.valbeto.gougou.adapter.ObjectiveQuestionTableAdapter;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.custom.GradeView;
import com.valbeto.gougou.custom.ScrollablePanel;
import com.valbeto.gougou.fragment.ChartFragment;
import com.valbeto.gougou.fragment.TableFragment;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.ClassScoreBean;
import com.valbeto.gougou.model.PaperAnalysisListBean;
import com.valbeto.gougou.model.QuestionAnalysisListBean;
import com.valbeto.gougou.model.TaskReportBean;
import com.valbeto.gougou.model.WrongAnalysisBean;
import com.valbeto.gougou.utils.ApiHttpCall;
import com.valbeto.gougou.utils.BarChartManager;
import com.valbeto.gougou.utils.ViewUtils;
import com.valbeto.gougou.utils.nav.HttpCall;
import com.valbeto.gougou.utils.nav.HttpCallObj;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class WorkReportTwoActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.work_report_title_tv)
    TextView work_report_title_tv;
    @BindView(R.id.grad_view_progress)
    GradeView grad_view_progress;
    @BindView(R.id.work_two_report_switch)
    Switch work_two_report_switch;

    @BindView(R.id.barchart)
    BarChart barChart;
    @BindView(R.id.table_subjective)
    ScrollablePanel objectiveTable;
    @BindView(R.id.empty_view)
    View objectiveEmptyView;

    @BindView(R.id.wrong_subjective)
    ScrollablePanel wrong_subjective;

    @BindView(R.id.wrong_empty_view)
    View wrong_empty_view;
    /**
     * Read once in onCreate, with 0 when the extra is missing, and passed to every request.
     */
    private int jobId;

    /**
     * Both fragment fields stay null until showFragment first creates or finds that fragment;
     * hidAllFragment hides only the non-null ones.
     */
    private TableFragment tableFragment = null;
    private ChartFragment chartFragment = null;
    BarChartManager barChartManager;
    /**
     * Latest class-score result, null until getClassScore's callback runs; read when the table
     * fragment is created later.
     */
    ClassScoreBean bean = null;

    /**
     * Rows before transposition: header at index 0, then one row per question; rows are appended,
     * not replaced.
     */
    List<List<String>> objectiveList = new ArrayList<>();

    List<List<String>> wrongList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_two_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.work_report));
        // Every request below uses this id, so a missing extra queries job 0.
        jobId = getIntent().getIntExtra("jobId", 0);
        work_two_report_switch.setOnCheckedChangeListener(this);
        // Must run before getClassScore, whose callback calls setData on chartFragment without a
        // null check.
        showFragment(0);
        // Created before the question-type request so drawChart has a manager when the callback
        // arrives.
        barChartManager = new BarChartManager(this, barChart);
        getTaskReport(jobId);
        getClassScore(jobId);

        ApiHttpCall.getQuestionTypeList(this, new HttpCall<PaperAnalysisListBean>() {
            @Override
            public void callBack(BaseResponse<List<PaperAnalysisListBean>> response) {
                // A null or empty list leaves the bar chart undrawn.
                if (response.getData() != null && response.getData().size() > 0) {
                    // 画图
                    drawChart(response.getData());
                }
            }
        }, jobId);

        getTableData(jobId);
        errorQuestionAnalysis(jobId);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the table fragment (index 1); unchecked shows the chart (index 0).
        if (isChecked) {
            //选中表格
            showFragment(1);
        } else {
            //选中图表
            showFragment(0);
        }
    }


    private void showFragment(int index) {
        // Hides both cached fragments, then shows or adds the chosen one in the same transaction;
        // an index other than 0 or 1 just hides both.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hidAllFragment(transaction);
        if (index == 0) {
            // Looks the fragment up by its class-name tag so an instance the FragmentManager
            // already holds is reused instead of a second one being added.
            chartFragment = (ChartFragment) getSupportFragmentManager().findFragmentByTag(ChartFragment.class.getSimpleName());
            if (chartFragment == null) {
                chartFragment = new ChartFragment();
                transaction.add(R.id.frame_layout, chartFragment, ChartFragment.class.getSimpleName());
            } else {
                transaction.show(chartFragment);
            }

        }
        if (index == 1) {
            tableFragment = (TableFragment) getSupportFragmentManager().findFragmentByTag(TableFragment.class.getSimpleName());
            if (tableFragment == null) {
                tableFragment = new TableFragment();
                transaction.add(R.id.frame_layout, tableFragment, TableFragment.class.getSimpleName());
                // On first creation the table is given bean if the class scores have already
                // arrived; otherwise the class score callback gives it later.
                if (bean != null) {
                    tableFragment.setData(bean);
                }

            } else {
                transaction.show(tableFragment);
            }
        }
        // commit schedules the transaction rather than running it at once.
        transaction.commit();
    }

    private void hidAllFragment(FragmentTransaction transaction) {
        if (tableFragment != null) {
            transaction.hide(tableFragment);
        }
        if (chartFragment != null) {
            transaction.hide(chartFragment);
        }
    }


    private void getTaskReport(int id) {
        ApiHttpCall.getTaskReport(this, new HttpCallObj<TaskReportBean>() {
            @Override
            public void callBack(BaseResponse<TaskReportBean> response) {
                // The header changes only for code 200 with non-null data and mineResults;
                // otherwise the title and progress keep their layout values.
                if (response.getCode() == 200 && response.getData() != null
                        && response.getData().getMineResults() != null) {
                    work_report_title_tv.setText(response.getData().getMineResults().getJobName());
                    // GradeView receives the score and the total score.
                    grad_view_progress.setProgress(response.getData().getMineResults().getScore(),
                            response.getData().getMineResults().getTotalScore());
                }
            }
        }, id);
    }

    /**
     * 获取表格和图形的数据
     */
    private void getClassScore(int jobId) {
        ApiHttpCall.getClassScore(this, new HttpCallObj<ClassScoreBean>() {
            @Override
            public void callBack(BaseResponse<ClassScoreBean> response) {
                if (response.getData() != null) {
                    // Stored so a table fragment created later by showFragment(1) can still
                    // receive it.
                    bean = response.getData();
                    if (bean != null) {
                        chartFragment.setData(bean);
                        // The table fragment exists only after the switch has been checked once.
                        if (tableFragment != null) {
                            tableFragment.setData(bean);
                        }
                    }
                }
            }
        }, jobId);
    }

    /**
     * 绘制题型的图形
     */
    private void drawChart(List<PaperAnalysisListBean> list) {
        List<String> titleList = new ArrayList<>();
        List<Float> dataList = new ArrayList<>();
        // Index i of titleList labels the bar whose value is index i of dataList, one bar per
        // question type in response order.
        for (PaperAnalysisListBean bean : list) {
            titleList.add(bean.getCategory());
            dataList.add(Float.valueOf(bean.getScoringRate()));
        }
        barChartManager.drawBarChart(dataList, titleList, null, true);
    }

    /**
     * 获取客观题分析数据
     */
    private void getTableData(int jobId) {
        // Runs the request on the io scheduler and delivers the result on the main thread, where
        // the table views are touched; onFinish does nothing.
        ApiManager.getInstance().getStudyApi().getQuestionAnalysis(jobId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<QuestionAnalysisListBean>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<QuestionAnalysisListBean> response) {
                        if (response.getData() != null) {
                            drawTableChart(response.getData());
                        }
                    }

                    @Override
                    public void onFinish(boolean success) {

                    }
                });
    }

    /**
     * 客观题,画表格
     */
    private void drawTableChart(QuestionAnalysisListBean data) {
        // A null or empty analysis list shows the empty view instead of the table.
        if (data.getExemQuestionDataAnalysis() != null && data.getExemQuestionDataAnalysis().size() > 0) {
            List<QuestionAnalysisListBean.ExemQuestionDataAnalysisBean> list = data.getExemQuestionDataAnalysis();
            // Eleven header labels, matched by position to the eleven values added to each row
            // below.
            List<String> titleList = new ArrayList<>();
            titleList.add("题号");
            titleList.add("题型");
            titleList.add("难度");
            titleList.add("能力要求");
            titleList.add("能力水平");
            titleList.add("知识点");
            titleList.add("认知层次");
            titleList.add("关键能力");
            titleList.add("个人评级");
            titleList.add("班级平均评级");
            titleList.add("答题状态");

            for (int i = 0; i < list.size(); i++) {
                List<String> itemList = new ArrayList<>();
                itemList.add(list.get(i).getSerialCode());
                itemList.add(list.get(i).getCategory());
                // Appending "" turns each value into text; a null object becomes the text "null".
                itemList.add(list.get(i).getDifficulty() + "");
                itemList.add(list.get(i).getAbilityNeed() + "");
                itemList.add(list.get(i).getAbility() + "");
                itemList.add(list.get(i).getKnowledges() + "");
                itemList.add(list.get(i).getCognName() + "");
                itemList.add(list.get(i).getAbilityName() + "");
                itemList.add(list.get(i).getScoreLevel());
                itemList.add(list.get(i).getClassAvgScoreLevel() + "");
                itemList.add(list.get(i).getExcepName() + "");
                objectiveList.add(itemList);
            }
            // The header goes in after the rows so it becomes the first element of every
            // transposed row. For example, 2 questions give 3 rows of 11, transposed to 11 rows of
            // 3: label, question 1, question 2.
            objectiveList.add(0, titleList);
            List<List<String>> newData = transpose(objectiveList);
            ObjectiveQuestionTableAdapter adapter =
                    new ObjectiveQuestionTableAdapter(newData, this, R.layout.item_min_table);
            objectiveTable.setPanelAdapter(adapter);
        } else {
            ViewUtils.setViewVisible(objectiveEmptyView);
        }
    }

    /**
     * 行列转换
     */
    <T> List<List<T>> transpose(List<List<T>> matrix) {
        List<List<T>> tempResult = new ArrayList<>();
        int size = matrix.get(0).size();
        for (int i = 0; i < size; i++) {
            List<T> temp = new ArrayList<>();
            for (List<T> aMatrix : matrix) {
                temp.add(aMatrix.get(i));
            }
            tempResult.add(temp);
        }
        return tempResult;
    }

    /**
     * 错题分析api
     */
    private void errorQuestionAnalysis(int jobId) {
        // Same threading as getTableData, but the whole response is passed on and the null checks
        // happen in the overload below.
        ApiManager.getInstance().getStudyApi().ErrorQuestionAnalysis(jobId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<WrongAnalysisBean>>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<WrongAnalysisBean>> response) {
                        drawTableChart(response);
                    }

                    @Override
                    public void onFinish(boolean success) {
                    }
                });
    }

    /**
     * 错题,画表格
     *
     * @param data list
     */
    private void drawTableChart(BaseResponse<List<WrongAnalysisBean>> data) {
        // Nine header labels, matched by position to the nine values in each row.
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            List<WrongAnalysisBean> list = data.getData();
            List<String> titleList = new ArrayList<>();

            titleList.add("题号");
            titleList.add("难度");
            titleList.add("知识点");
            titleList.add("评分等级");
            titleList.add("答题状态");
            titleList.add("订正状态");
            titleList.add("专题次数");
            titleList.add("专练正确率");
            titleList.add("掌握情况");

            for (int i = 0; i < list.size(); i++) {
                List<String> itemList = new ArrayList<>();
                itemList.add(list.get(i).getCode() + "");
                itemList.add(list.get(i).getDifficulty() + "");
                itemList.add(list.get(i).getKnowName() + "");
                itemList.add(list.get(i).getScoreLevel() + "");
                itemList.add(list.get(i).getExcepName() + "");
                // A revise value of 0 means not corrected; any other value means corrected.
                if (list.get(i).getRevise() == 0) {
                    itemList.add("未订正");
                } else {
                    itemList.add("已订正");
                }
                itemList.add(list.get(i).getTrainNum() + "");
                // Shows the rate followed by a percent sign.
                itemList.add(list.get(i).getAvgCorrectRate() + "%");
                // A flag of 0 means not mastered; any other value means mastered.
                if (list.get(i).getFlag() == 0) {
                    itemList.add("未掌握");
                } else {
                    itemList.add("已掌握");
                }

                wrongList.add(itemList);
            }
            // As with the objective table, the header goes first and the rows are transposed so
            // that fields become rows.
            wrongList.add(0, titleList);
            List<List<String>> newData = transpose(wrongList);
            ObjectiveQuestionTableAdapter adapter =
                    new ObjectiveQuestionTableAdapter(newData, this, R.layout.item_min_table);
            wrong_subjective.setPanelAdapter(adapter);
        } else {
            ViewUtils.setViewVisible(wrong_empty_view);
        }
    }
}
