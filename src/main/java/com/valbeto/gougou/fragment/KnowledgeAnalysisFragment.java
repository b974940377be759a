/*
 * Shows a knowledge-point analysis for one job. It draws a grouped bar chart that compares
 * class-wide and own score rates for each knowledge point, fills two lists that split analysis
 * rows into advantage and disadvantage, and writes a generated text summary. The job id from the
 * fragment arguments drives two independent requests started in onActivityCreated: the structure
 * response feeds drawBarChart and the detail response feeds drawTableData. drawTableData sorts the
 * rows into the two adapter-backed lists and then calls buildExpertSummary, which reads the data
 * field and both lists to build the summary text in the shared expertSb buffer.
 */
package com.valbeto.gougou.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.valbeto.gougou.R;
import com.valbeto.gougou.adapter.KnowledageListAdapter;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseFragment;
import com.valbeto.gougou.config.Global;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.KnowInfoBean;
import com.valbeto.gougou.model.PaperAnalysisListBean;
import com.valbeto.gougou.utils.BarChartGroupManager;
import com.valbeto.gougou.utils.EmptyViewUtil;
import com.valbeto.gougou.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class KnowledgeAnalysisFragment extends BaseFragment {

    /**
     * Bundle keys written by newInstance and read in onCreate; the first carries the job id used
     * by both requests.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Job id read from the arguments; it stays 0 if the fragment was created without arguments,
     * and that 0 is then sent to both requests.
     */
    private int jobId;
    private String mParam2;
    @BindView(R.id.barchart)
    BarChart mBarchart;
    @BindView(R.id.table_advantage)
    RecyclerView mAdavantageTable;
    @BindView(R.id.table_disadvantage)
    RecyclerView mDisadavantageTable;
    @BindView(R.id.tv_kp_expert)
    TextView expertKpTV;
    /**
     * Created in initView around the bound chart; drawBarChart hands it the finished data sets.
     */
    BarChartGroupManager manager;
    /**
     * Backing lists owned by the fragment and passed to the adapters, so they are cleared and
     * refilled in place rather than replaced.
     */
    List<PaperAnalysisListBean> mAdavantageList = new ArrayList<>();
    List<PaperAnalysisListBean> mDisadavantageList = new ArrayList<>();
    KnowledageListAdapter mAdavantageAdapter;
    KnowledageListAdapter mDisadavantageAdapter;
    /**
     * Starts empty; it holds every detail row of the latest non-empty response, with both types
     * together.
     */
    List<PaperAnalysisListBean>  data = new ArrayList<>();
    /**
     * Summary text buffer reused across calls to buildExpertSummary.
     */
    private StringBuffer expertSb = new StringBuffer();
    public KnowledgeAnalysisFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment KnowledgeAnalysisFragment.
     */
    public static KnowledgeAnalysisFragment newInstance(int param1, String param2) {
        // Stores both values in the argument bundle so they survive fragment re-creation and are
        // read back in onCreate.
        KnowledgeAnalysisFragment fragment = new KnowledgeAnalysisFragment();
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
        // The list fields are handed to the adapters here, so later changes to them show after
        // notifyDataSetChanged.
        manager = new BarChartGroupManager(getContext(), mBarchart);
        mAdavantageTable.setLayoutManager(new LinearLayoutManager(getContext()));
        mDisadavantageTable.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdavantageAdapter = new KnowledageListAdapter(R.layout.item_kp_list, mAdavantageList);
        mDisadavantageAdapter = new KnowledageListAdapter(R.layout.item_kp_list, mDisadavantageList);
        mAdavantageTable.setAdapter(mAdavantageAdapter);
        mDisadavantageTable.setAdapter(mDisadavantageAdapter);

        // Each table shows an empty view while its list has no rows, which is the case until a
        // non-empty detail response arrives.
        mDisadavantageAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getContext(),0,null));
        mAdavantageAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getContext(),0,null));

        // Headers are inflated with attachToRoot false because the adapter, not the RecyclerView,
        // adds them; index 0 puts each one above the rows.
        View adavantageHeader = LayoutInflater.from(getContext()).inflate(R.layout.layout_header_adavantage, mAdavantageTable, false);
        View disadavantageHeader = LayoutInflater.from(getContext()).inflate(R.layout.layout_header_disadavantage, mDisadavantageTable, false);
        mAdavantageAdapter.addHeaderView(adavantageHeader, 0);
        mDisadavantageAdapter.addHeaderView(disadavantageHeader, 0);
        mAdavantageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Shows the tapped row's knowledge string as a long toast; the position is used
                // directly as an index into the backing list.
                ToastUtil.showTextLong(mAdavantageList.get(position).getKnowledges());
            }
        });
        mDisadavantageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ToastUtil.showTextLong(mDisadavantageList.get(position).getKnowledges());
            }
        });
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_knowledge_analysis;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The two requests run independently, so the chart and the tables fill in whichever order
        // the responses arrive.
        getChartData();
        getData();
    }

    private void getChartData() {
        ApiManager.getInstance()
                .getStudyApi()
                .getKnowStructure(jobId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<KnowInfoBean>>>(getContext()) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<KnowInfoBean>> response) {
                        // A null or empty list leaves the chart as it was.
                        if (response.getData() != null && response.getData().size() > 0) {
                            drawBarChart(response.getData());
                        }
                    }

                    @Override
                    public void onFinish(boolean success) {

                    }
                });
    }

    private void drawBarChart(List<KnowInfoBean> data) {
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        List<String> xData = new ArrayList<>();    //横坐标集合
        List<BarEntry> entry1 = new ArrayList<>();  //数据集合
        List<BarEntry> entry2 = new ArrayList<>();  //数据集合

        // Index i ties the label at xData position i to both bars at x = i; for three points the x
        // values are 0, 1 and 2, each with one class bar and one own bar.
        for (int i = 0; i < data.size(); i++) {
            KnowInfoBean bean = data.get(i);
            xData.add(bean.getName());
            entry1.add(new BarEntry(i, bean.getClassScoreRate()));
            entry2.add(new BarEntry(i, bean.getScoreRate()));
        }

        BarDataSet scaleBar = new BarDataSet(entry1, "全班");
        BarDataSet analysisBar = new BarDataSet(entry2, "我");
        scaleBar.setColor(Global.COLORFUL_COLORS[0]);
        analysisBar.setColor(Global.COLORFUL_COLORS[1]);
        // The value is printed as a raw float with a percent sign, so 85 shows as "85.0%".
        scaleBar.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return value+"%";
            }
        });
        analysisBar.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return value+"%";
            }
        });
        // Highlighting is off and value labels are on for both sets, so taps do not mark bars and
        // each bar shows its number.
        scaleBar.setHighlightEnabled(false);
        scaleBar.setDrawValues(true);
        analysisBar.setHighlightEnabled(false);
        analysisBar.setDrawValues(true);
        dataSets.add(scaleBar);
        dataSets.add(analysisBar);

        // The 2 equals the number of sets added above; the grouping layout itself is done by the
        // manager.
        manager.drawBarChart(dataSets, 2, xData);
    }

    private void getData() {
        ApiManager.getInstance()
                .getStudyApi()
                .getKnowledgeAnalysisDetail(jobId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<PaperAnalysisListBean>>>(getContext()) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<PaperAnalysisListBean>> response) {
                        // A null or empty response keeps the previous rows, lists and summary.
                        if (response.getData() != null && response.getData().size() > 0) {
                            // The field must be replaced before drawTableData runs, because
                            // buildExpertSummary reads the field, not the parameter.
                            data = response.getData();
                            drawTableData(response.getData());
                        }
                    }

                    @Override
                    public void onFinish(boolean success) {

                    }
                });
    }

    private void drawTableData(List<PaperAnalysisListBean> data) {
        mAdavantageList.clear();
        mDisadavantageList.clear();
        for (PaperAnalysisListBean bean : data){
            // Only type "1" counts as an advantage; a null type or any other value goes to the
            // disadvantage list.
            if (bean.getType() != null && bean.getType().equals("1")){
                // Both lists are cleared above, so a second successful response replaces the
                // rows.
                mAdavantageList.add(bean);
            } else {
                mDisadavantageList.add(bean);
            }
        }
        // Both adapters are notified only after both lists are filled, and the summary is built
        // last so it reads the sorted lists.
        mAdavantageAdapter.notifyDataSetChanged();
        mDisadavantageAdapter.notifyDataSetChanged();
        buildExpertSummary();
    }

    private void buildExpertSummary() {
        // Sets remove knowledge names repeated across rows, so the counts in the text are of
        // distinct names.
        Set<String> highScorePoints = new HashSet<>();
        Set<String> lowScorePoints = new HashSet<>();
        Set<String> advantagePoints = new HashSet<>();
        Set<String> disadvantagePoints = new HashSet<>();
        // expertSb is a field, so it is cleared before each call builds the summary.
        expertSb.setLength(0);
        expertSb.append("①得分评级"+"\n"+"根据课程标准和测试数据，");
        StringBuffer highScoreNames = new StringBuffer();
        StringBuffer lowScoreNames = new StringBuffer();
        // Each row's knowledges string is split on commas; rows "A,B" and "B,C" both rated 优分 give
        // the set {A, B, C} and a count of 3. A row with any other rating adds to neither set.
        for (PaperAnalysisListBean bean : data){
            if (bean.getRating().equals("优分") ) {
                highScorePoints.addAll(Arrays.asList(bean.getKnowledges().split(",")));
            }
            if (bean.getRating().equals("低分")) {
                lowScorePoints.addAll(Arrays.asList(bean.getKnowledges().split(",")));
            }
        }
        // HashSet order is unspecified, so names may appear in a different order than in the
        // response; every name, the last included, is followed by a comma.
        Iterator<String> iter = highScorePoints.iterator();
        while(iter.hasNext()){
            highScoreNames.append(iter.next() + ",");
        }
        Iterator<String> it = lowScorePoints.iterator();
        while(it.hasNext()){
            lowScoreNames.append(it.next() + ",");
        }
        // The low-score check is a separate if, so both sentences can appear, one after the other,
        // when both sets are non-empty.
        if (highScoreNames.length() > 0) {
            expertSb.append("您在"+highScoreNames+"共"+highScorePoints.size()+"个知识点上的掌握程度为优分（得分率80%及以上）；");
        }if (lowScoreNames.length() > 0){
            expertSb.append("您在"+lowScoreNames+"共"+lowScorePoints.size()+"个知识点上的掌握程度为低分（得分率40%以下），这些知识点是你的弱项，需要加强学习！");
        }
        // The second section heading is appended even when both lists are empty.
        expertSb.append("\n"+"②优劣势分析"+"\n"+"与同班同学相比您在");

        // Advantage points come from the rows sorted by type, not from the rating used in section
        // one.
        for (PaperAnalysisListBean bean : mAdavantageList){
            advantagePoints.addAll(Arrays.asList(bean.getKnowledges().split(",")));
        }

        // advantagePoints is empty exactly when the advantage list is empty, so this check also skips the
        // sentence and the count.
        if (mAdavantageList.size() > 0 ){
            for (String str : advantagePoints){
                expertSb.append(str + ",");
            }
            expertSb.append("共"+advantagePoints.size()+"个知识点上的掌握程度超过平均水平，这些是您在知识点方面的优势，希望您继续保持;");
        }

        // This opens the disadvantage clause only when there are rows to list after it and the
        // advantage clause came first.
        if (mDisadavantageList.size() > 0 && mAdavantageList.size() > 0){
            expertSb.append("在");
        }

        // Disadvantage names also go through a set, so a name listed in several rows is written
        // and counted once.
        for (PaperAnalysisListBean bean : mDisadavantageList){
            disadvantagePoints.addAll(Arrays.asList(bean.getKnowledges().split(",")));
        }

        if (mDisadavantageList.size() > 0 ){
            for (String str : disadvantagePoints){
                expertSb.append(str + ",");
            }
            expertSb.append("共"+disadvantagePoints.size()+"个知识点上的掌握程度低于平均水平，这些是您在题型上的弱项，是您需要着重解决的问题！");
        }

        // The whole buffer replaces the text view's content, so each rebuild shows only the latest
        // summary.
        expertKpTV.setText(expertSb.toString());
    }
}
