/*
 * Shows a training report: onCreate reads the training id and name from the launching Intent,
 * requests score statistics on an IO thread and handles the reply on the main thread. The reply
 * fills the score labels, hands the category list to a horizontal list adapter, and builds a
 * question table. Its rows are per-question cells, transposed so each question becomes a column
 * for the scrollable panel; with no questions an empty view is shown instead. A loading indicator
 * appears on subscribe and is dismissed in onFinish.
 */
package com.valbeto.gougou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valbeto.gougou.R;
import com.valbeto.gougou.adapter.ObjectiveQuestionTableAdapter;
import com.valbeto.gougou.adapter.TrainingReportAdapter;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.custom.HorizontalListView;
import com.valbeto.gougou.custom.ScrollablePanel;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.TrainingReportBean;
import com.valbeto.gougou.utils.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TrainingReportActivity extends BaseActivity {

    /**
     * Backing list for reportAdapter; replaced by the response's list only when that list is
     * non-empty.
     */
    List<TrainingReportBean.CategoryStatisList> categoryStatisLists = new ArrayList<>();
    /**
     * Table rows before transposing: the header row at index 0, then one row of eight cells per
     * question.
     */
    List<List<String>> objectiveList = new ArrayList<>();

    @BindView(R.id.train_name)
    TextView train_name;
    @BindView(R.id.score_tv)
    TextView score_tv;
    @BindView(R.id.total_score_tv)
    TextView total_score_tv;
    @BindView(R.id.grade_tv)
    TextView grade_tv;
    @BindView(R.id.table_objective)
    ScrollablePanel objectiveTable;
    @BindView(R.id.train_hsv)
    HorizontalListView train_hsv;

    /**
     * Made visible only when the response has no question statistics.
     */
    @BindView(R.id.empty_view_objective)
    View objectiveEmptyView;

    TrainingReportAdapter reportAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("训练报告");
        // A missing "trainId" falls back to 0, which is still sent as the request id. The adapter
        // is created after the request starts; the reply is delivered through the main-thread
        // scheduler, so reportAdapter must be assigned before onSuccess uses it.
        scoreStatis(getIntent().getIntExtra("trainId",0));
        // Concatenating with "" shows the text "null" when the extra is absent instead of
        // throwing.
        train_name.setText(""+getIntent().getStringExtra("name"));
        reportAdapter = new TrainingReportAdapter(this,categoryStatisLists);
        train_hsv.setAdapter(reportAdapter);
    }

    private void scoreStatis(int trainingId){
        ApiManager.getInstance().getStudyApi().scoreStatis(trainingId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<TrainingReportBean>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // onSubscribe runs before the request does, so the loading indicator
                        // appears at once; onFinish hides it.
                        showLoading();
                    }
                    @Override
                    public void onSuccess(BaseResponse<TrainingReportBean> response) {
                        // A null data payload leaves every label and both lists unchanged.
                        if (response.getData()!=null){
                            score_tv.setText(""+response.getData().getScore());
                            total_score_tv.setText(""+response.getData().getTotalScore());
                            grade_tv.setText(""+response.getData().getLevel());
                            // An empty category list keeps the initial empty list in the adapter;
                            // a non-empty one replaces the field and is pushed with setData.
                            if (response.getData().getCategoryStatisList().size()>0){
                                categoryStatisLists = response.getData().getCategoryStatisList();
                                reportAdapter.setData(categoryStatisLists);
                            }
                            drawTableChart(response.getData());
                        }
                    }
                    @Override
                    public void onFinish(boolean success) {
                        dismissLoading();
                    }
                });
    }

    private void drawTableChart(TrainingReportBean trainingReportBean){
        // Eight header cells here match the eight cells added per question row below.
        if (trainingReportBean.getQuestionStatisList().size()>0){
            List<String> title = new ArrayList<>();
            title.add("序号");
            title.add("题型");
            title.add("难度");
            title.add("知识点");
            title.add("认知层次");
            title.add("关键能力");
            title.add("得分/满分");
            title.add("得分率");
            for (int i=0;i<trainingReportBean.getQuestionStatisList().size();i++){
                List<String> obs = new ArrayList<>();
                // Numbering is 1-based: the first question gets "1".
                obs.add((i+1)+"");
                obs.add(""+trainingReportBean.getQuestionStatisList().get(i).getCategoryName());
                obs.add(""+trainingReportBean.getQuestionStatisList().get(i).getDifficulty());
                obs.add(""+trainingReportBean.getQuestionStatisList().get(i).getKnowNames());
                obs.add(""+trainingReportBean.getQuestionStatisList().get(i).getCognNames());
                obs.add(""+trainingReportBean.getQuestionStatisList().get(i).getAbilityNames());
                // Score and full score are joined as "score/total", e.g. 3 and 5 give "3/5"; the
                // percent cell gets a trailing "%".
                obs.add(trainingReportBean.getQuestionStatisList().get(i).getScore()+"/"
                        +trainingReportBean.getQuestionStatisList().get(i).getTotalScore());
                obs.add(trainingReportBean.getQuestionStatisList().get(i).getPercent()+"%");
                objectiveList.add(obs);
            }
            // The header goes in at index 0 after the loop so it becomes the first entry of every
            // column once transposed.
            objectiveList.add(0,title);
            // For example, the header plus two questions is 3 rows of 8, giving 8 lists of 3, the
            // first being ["序号","1","2"].
            List<List<String>> adapterList = transpose(objectiveList);
            ObjectiveQuestionTableAdapter objectiveQuestionTableAdapter = new ObjectiveQuestionTableAdapter(adapterList,this,R.layout.item_min_table);
            objectiveTable.setPanelAdapter(objectiveQuestionTableAdapter);
        }else {
            ViewUtils.setViewVisible(objectiveEmptyView);
        }

    }

    // 行列互换
    <T> List<List<T>> transpose(List<List<T>> table) {
        List<List<T>> ret = new ArrayList<List<T>>();
        // The column count comes from the first row, so every row needs at least that many cells
        // or get(i) throws; an empty table throws at get(0).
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

    @Override
    protected int getLayoutId() {
        // Layout id handed to BaseActivity; it must contain every view id bound above.
        return R.layout.activity_training_report;
    }
}
