/*
 * Shows an error report for a subject. The report has three counts (error questions, not mastered,
 * mastered), three bar charts and a list of knowledge points, with a hint that names up to three
 * of them. onCreate calls initViews, initDatas, getClassify and getKnowList in that order.
 * initDatas builds the filter map from the intent extras and then adds the chart fragments, which
 * receive that map. The map must therefore exist before the fragments are created and before
 * either request is sent. Each request shows its own loading indicator and hides it when it
 * finishes.
 */
package com.valbeto.gougou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valbeto.gougou.R;
import com.valbeto.gougou.adapter.KpListAdapter;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.custom.TagTextView;
import com.valbeto.gougou.fragment.BarChartFragment;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.ErrorTypeBean;
import com.valbeto.gougou.model.KnowledgeTypeBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErrorsReportDetailActivity extends BaseActivity {
    private int subjectId;
    KpListAdapter adapter;
    @BindView(R.id.tv_errors_num)
    TextView errorsNumTV;
    @BindView(R.id.tv_notmaster)
    TextView notMasterTV;
    @BindView(R.id.tv_master)
    TextView masterTV;
    @BindView(R.id.rv_kp)
    RecyclerView kpRV;
    @BindView(R.id.tv_tag)
    TagTextView tagTV;
    @BindView(R.id.content_layout)
    View contentView;
    @BindView(R.id.empty_view)
    View emptyView;

    private int jobType;
    /**
     * Of all queryTimeType values, only 5 also sends the queryTime string.
     */
    private int queryTimeType;
    private String queryTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_erros_report_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("错题报告");
        initViews();
        initDatas();
        getClassify();
        getKnowList();
    }

    private void initViews() {
        kpRV.setLayoutManager(new LinearLayoutManager(this));
        adapter = new KpListAdapter(R.layout.item_layout_kp, null);
        kpRV.setAdapter(adapter);
    }

    private void initDatas() {
        subjectId = getIntent().getIntExtra("subjectId", 0);
        jobType = getIntent().getIntExtra("jobType", 0);
        queryTimeType = getIntent().getIntExtra("queryTimeType", 0);
        queryTime = getIntent().getStringExtra("queryTime");
        // getClassify and getKnowList both read this map, so they can only run after this method,
        // as the order in onCreate ensures.
        map = new HashMap<>();
        // An extra that is 0, which is also the default when it is missing, is left out of the map
        // rather than sent as 0.
        if (subjectId != 0) {
            map.put("subjectId", subjectId);
        }
        if (jobType != 0) {
            // jobType is sent under the key "joinCate".
            map.put("joinCate", jobType);
        }
        if (queryTimeType != 0) {
            map.put("queryTimeType", queryTimeType);
        }
        // If queryTimeType is 5 but the "queryTime" extra is missing, the map holds a null value
        // for that key.
        if (queryTimeType==5) {
            map.put("queryTime", queryTime);
        }
        initFragment();
    }

    /**
     * This filter map is shared by the three chart fragments and both requests.
     */
    Map<String, Object> map;
    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After the activity is recreated the manager has restored the charts already.
        if (fragmentManager.findFragmentByTag(BarChartFragment.class.getSimpleName() + 1) != null) {
            return;
        }
        // Each chart gets its type number (1, 2 or 3) and the same map. Its tag is the class's
        // simple name plus that number, for example "BarChartFragment" + 1 gives
        // "BarChartFragment1", which is the tag the check above looks for.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        BarChartFragment cognFT=BarChartFragment.newInstance(1,map);
        String tag1=BarChartFragment.class.getSimpleName()+1;
        BarChartFragment compFT=BarChartFragment.newInstance(2,map);
        String tag2=BarChartFragment.class.getSimpleName()+2;
        BarChartFragment abilityFT=BarChartFragment.newInstance(3,map);
        String tag3=BarChartFragment.class.getSimpleName()+3;
        transaction.add(R.id.cogn_fl,cognFT,tag1);
        transaction.add(R.id.comp_fl,compFT,tag2);
        transaction.add(R.id.tability_fl,abilityFT,tag3);
        transaction.commit();
    }

    public void getClassify() {
        ApiManager.getInstance().getStudyApi().userErrorReportClassify(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<ErrorTypeBean>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }
                    @Override
                    public void onSuccess(BaseResponse<ErrorTypeBean> data) {
                        // Only this response controls the empty state. Null data hides the content
                        // and shows the empty view, while getKnowList never changes either view.
                        if (data.getData() != null) {
                            // Appending "" turns each count into a string, so the count is shown
                            // as text rather than being taken as a resource id.
                            errorsNumTV.setText(data.getData().getErrorQuestions()+"");
                            notMasterTV.setText(data.getData().getNotMaster()+"");
                            masterTV.setText(data.getData().getMaster()+"");
                        }else{
                            emptyView.setVisibility(View.VISIBLE);
                            contentView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFinish(boolean success) {
                        dismissLoading();
                    }
                });
    }


    public void getKnowList() {
        ApiManager.getInstance().getStudyApi().userErrorReportKnowMateInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<KnowledgeTypeBean>>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }
                    @Override
                    public void onSuccess(BaseResponse<List<KnowledgeTypeBean>> data) {
                        // When the data is null, the list and the hint keep whatever they showed
                        // before.
                        if (data.getData() != null) {
                            adapter.setNewData(data.getData());
                            // at most the first three knowledge points go into the hint
                            List<String> tags = new ArrayList<>();
                            // The loop breaks once it has added index 2. A list of five names
                            // gives tags 0, 1 and 2, and a list of two ends normally with both.
                            for (int i=0;i<data.getData().size();i++) {
                                tags.add(data.getData().get(i).getKnowName());
                                if(i==2){
                                    break;
                                }
                            }
                            // The hint text passes a fixed prefix and suffix together with the
                            // collected names.
                            tagTV.setContentAndTag("你在知识点","上还需要加强哦",tags);
                        }
                    }

                    @Override
                    public void onFinish(boolean success) {
                        dismissLoading();
                    }
                });
    }
}
