/*
 * Shows the completion report for one job, identified by the jobId the activity was started with.
 * Creation sets up the objective and subjective lists, then asks the server for the report. When
 * the reply arrives, handleResult fills the score text and four comparison bars and then the two
 * lists. setScoreData must run before setScoreCompare, because it sets totalScore, which becomes
 * the maximum of every bar. An empty or missing list hides its header and shows an empty view
 * instead.
 */
package com.valbeto.gougou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valbeto.gougou.R;
import com.valbeto.gougou.adapter.ObjectiveAdapter;
import com.valbeto.gougou.adapter.SubjectiveAdapter;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.TaskReportBean;
import com.valbeto.gougou.utils.ApiHttpCall;
import com.valbeto.gougou.utils.EmptyViewUtil;
import com.valbeto.gougou.utils.nav.HttpCallObj;

import java.util.List;

/**
 * Description：作业完成报告
 */
public class WorkReportActivity extends BaseActivity {
    @BindView(R.id.tv_total_score)
    TextView totalScoreTV;
    @BindView(R.id.tv_score)
    TextView scoreTV;
    @BindView(R.id.tv_level)
    TextView levelTV;
    @BindView(R.id.pb_avg)
    ProgressBar avgPB;
    @BindView(R.id.pb_low)
    ProgressBar lowPB;
    @BindView(R.id.pb_high)
    ProgressBar highPB;
    @BindView(R.id.pb_mine)
    ProgressBar minePB;
    @BindView(R.id.tv_avg)
    TextView avgTV;
    @BindView(R.id.tv_low)
    TextView lowTv;
    @BindView(R.id.tv_high)
    TextView highTV;
    @BindView(R.id.tv_mine)
    TextView mineTV;
    @BindView(R.id.rv_objective)
    RecyclerView objectiveRV;
    @BindView(R.id.rv_subjective)
    RecyclerView subjectiveRV;
    @BindView(R.id.ll_content)
    View objectHeader;
    @BindView(R.id.ll_head)
    View subjectHead;

    /**
     * Job whose report is requested; 0 when the intent carries no "jobId" extra.
     */
    private int jobId;
    /**
     * Full mark of the job as an int; any fraction of the server value is dropped. It serves as
     * the maximum for all four bars.
     */
    int totalScore;

    ObjectiveAdapter adapter;
    SubjectiveAdapter subjectAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.work_report));
        initDatas();
    }

    private void initDatas() {
        jobId = getIntent().getIntExtra("jobId", 0);

        objectiveRV.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        objectiveRV.setHasFixedSize(true);
        objectiveRV.setNestedScrollingEnabled(true);

        // The adapter starts with no rows; rows are added only when the report arrives.
        adapter = new ObjectiveAdapter(R.layout.item_objective, null);
        objectiveRV.setAdapter(adapter);
        
        subjectiveRV.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        subjectAdapter = new SubjectiveAdapter(R.layout.item_objective, null);
        subjectiveRV.setHasFixedSize(true);
        subjectiveRV.setNestedScrollingEnabled(true);
        subjectiveRV.setAdapter(subjectAdapter);
        
        // Runs after both adapters exist, because the callback writes into them.
        getData();
    }

    private void getData() {
        ApiHttpCall.getTaskReport(this, new HttpCallObj<TaskReportBean>() {
            @Override
            public void callBack(BaseResponse<TaskReportBean> data) {
                // Any other code, or a reply without data or without the student's own result, is
                // ignored, so the screen keeps its initial blank state.
                if (data.getCode() == 200
                    && data.getData() != null
                    && data.getData().getMineResults() != null) {
                    handleResult(data.getData());
                }
            }
        }, jobId);
    }

    private void handleResult(TaskReportBean data) {
        // The score header runs first so totalScore is set before the bars read it.
        setScoreData(data.getMineResults());
        setScoreCompare(data.getThreePoins());
        setObjecttiveList(data.getObjective());
        setsubjecttiveList(data.getSubjective());
    }

    /**
     * 得分情况
     */
    private void setScoreData(TaskReportBean.MineResultsBean bean) {
        totalScoreTV.setText("总分：" + bean.getTotalScore());
        scoreTV.setText(bean.getScore()+"分");
        levelTV.setText(bean.getEvaluate());
        
        // The cast truncates, so a total of 99.5 becomes 99.
        totalScore = (int)bean.getTotalScore();
    }

    /**
     * 学生得分比较
     */
    private void setScoreCompare(TaskReportBean.ThreePoinsBean bean) {
        // All bars share the full mark as their maximum, so they compare on one scale. With a
        // total of 100 and an average of 72.6, the average bar shows 73 out of 100.
        avgPB.setMax(totalScore);
        lowPB.setMax(totalScore);
        highPB.setMax(totalScore);
        minePB.setMax(totalScore);
        // Bar positions are rounded to whole points, but the labels below show the unrounded
        // values, for example "72.6分".
        avgPB.setProgress((int) Math.round(bean.getAvgScore()));
        lowPB.setProgress((int) Math.round(bean.getMinScore()));
        highPB.setProgress((int) Math.round(bean.getMaxScore()));
        minePB.setProgress((int) Math.round(bean.getMineScore()));

        avgTV.setText(bean.getAvgScore()+"分");
        lowTv.setText(bean.getMinScore()+"分");
        highTV.setText(bean.getMaxScore()+"分");
        mineTV.setText(bean.getMineScore()+"分");
    }
    /**
     * 客观题完成情况
     */
    private void setObjecttiveList(List<TaskReportBean.ObjectiveBean> list) {
        // A non-empty list is appended to whatever rows the adapter already holds.
        if (list != null && list.size() > 0) {
            //设置客观题列表
            adapter.addData(list);
            adapter.notifyDataSetChanged();
        } else {
            objectHeader.setVisibility(View.GONE);
            // With nothing to show, the column header is hidden and the adapter displays an empty
            // placeholder.
            adapter.setEmptyView(EmptyViewUtil.getEmptyView(this, 0, null));
        }
    }

    /**
     * 主观题完成情况
     */
    private void setsubjecttiveList(List list) {
        // Takes the same path as the objective list, but for subjective items, with their own
        // header and adapter.
        if (list != null && list.size() > 0) {
            //设置主观题列表
            subjectAdapter.addData(list);
            subjectAdapter.notifyDataSetChanged();
        } else {
            subjectHead.setVisibility(View.GONE);
            subjectAdapter.setEmptyView(EmptyViewUtil.getEmptyView(this, 0, null));
        }
    }
}
