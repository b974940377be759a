/*
 * Draws one of three error-report bar charts, chosen by the type passed to newInstance, and lets
 * the user switch between three levels. onCreate reads the type and the request map from the
 * arguments; initView creates the chart manager and fetches. Each fetch writes the current level
 * into the shared map, calls the matching report endpoint and turns each item into a label and a
 * percentage bar. Picking a different level from the drop-down menu updates the label and level
 * and fetches again.
 */
package com.valbeto.gougou.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.valbeto.gougou.R;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseFragment;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.CognInfoBean;
import com.valbeto.gougou.model.CompInfoBean;
import com.valbeto.gougou.model.TabilityBean;
import com.valbeto.gougou.utils.BarChartManager;
import com.valbeto.gougou.utils.CommonUtils;
import com.valbeto.gougou.utils.ViewUtils;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BarChartFragment extends BaseFragment {

    /**
     * Argument keys shared by newInstance and onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Stays 0 when no arguments were set, and then getData requests nothing.
     */
    private int type;
    /**
     * Request parameters from the arguments; each fetch overwrites its "level" entry before
     * sending it.
     */
    private Map<String,Object> map;

    /**
     * Rebuilt each time the level label is tapped.
     */
    PowerMenu powerMenu;

    BarChartManager barChartManager;

    @BindView(R.id.barchart)
    BarChart barChart;
    @BindView(R.id.tv_level)
    TextView levelTV;

    /**
     * One-based level sent to the server; menu position p stands for level p + 1.
     */
    int level=1;

    public BarChartFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @param param1 chart type (1: cognition, 2: competence, 3: ability).
     * @param param2 request parameters.
     * @return A new instance of fragment BarChartFragment.
     */
    public static BarChartFragment newInstance(int param1, Map<String,Object> param2) {
        BarChartFragment fragment = new BarChartFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putSerializable(ARG_PARAM2, (Serializable) param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
            map = (Map<String, Object>) getArguments().getSerializable(ARG_PARAM2);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        //绑定控件
        barChartManager = new BarChartManager(getContext(),barChart);

        getData();
    }

    /**
     * At most one branch runs, chosen by type.
     */
    private void getData() {
        if (type==1) {
            getCognList();
        }

        if (type==2) {
            getCompList();
            // The competence chart hides the level label, so its menu cannot be opened and level
            // stays wherever it was, 1 by default.
            ViewUtils.setViewGone(levelTV);
        }

        if (type==3) {
            getTabilityList();
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_bar_chart;
    }

    public void getCognList() {
        // The level has to be in the map before the request is built.
        map.put("level",level);
        ApiManager.getInstance().getStudyApi().userErrorReportCognInfo(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse<List<CognInfoBean>>>(getContext()) {

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
            }

            @Override
            public void onSuccess(BaseResponse<List<CognInfoBean>> response) {
                // With empty or missing data the chart is cleared, so bars from an earlier level
                // do not stay on screen.
                if (response.getData()!=null&&response.getData().size()>0) {
                    //设置x轴的数据
                    List<String> xValues = new ArrayList<>();
                    //设置y轴的数据()
                    List<Float> yValues = new ArrayList<>();

                    for (CognInfoBean bean:response.getData()) {
                        xValues.add(bean.getCognName());
                        // Dividing by one percent of the total gives a percentage: num 3 of
                        // totalNum 12 gives 3 / 0.12 = 25.
                        yValues.add(bean.getNum()/((float)bean.getTotalNum()*0.01f));
                    }

                    barChartManager.drawBarChart(yValues, xValues,null,true);

                } else {
                    barChart.clear();
                }
            }

            // No loading view is shown for these chart requests, so there is nothing to close
            // here.
            @Override
            public void onFinish(boolean success) {

            }
        });
    }

    /**
     * Same flow as getCognList, against the competence endpoint and with the competence names as
     * labels.
     */
    public void getCompList() {
        map.put("level",level);
        ApiManager.getInstance().getStudyApi().userErrorReportCompInfo(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse<List<CompInfoBean>>>(getContext()) {

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
            }

            @Override
            public void onSuccess(BaseResponse<List<CompInfoBean>> response) {
                if (response.getData()!=null&&response.getData().size()>0) {

                    //设置x轴的数据
                    List<String> xValues = new ArrayList<>();
                    //设置y轴的数据()
                    List<Float> yValues = new ArrayList<>();

                    for (CompInfoBean bean:response.getData()) {
                        xValues.add(bean.getCompName());
                        // Percentage of the total, as in getCognList.
                        yValues.add(bean.getNum()/((float)bean.getTotalNum()*0.01f));
                    }

                    barChartManager.drawBarChart(yValues, xValues,null,true);

                } else {
                    barChart.clear();
                }
            }

            @Override
            public void onFinish(boolean success) {

            }
        });
    }

    /**
     * Same flow as getCognList, against the ability endpoint and labelled with the knowledge
     * names.
     */
    public void getTabilityList() {
        map.put("level",level);
        ApiManager.getInstance().getStudyApi().userErrorReporTabilityInfo(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse<List<TabilityBean>>>(getContext()) {

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
            }

            @Override
            public void onSuccess(BaseResponse<List<TabilityBean>> response) {
                if (response.getData()!=null&&response.getData().size()>0) {
                    //设置x轴的数据
                    List<String> xValues = new ArrayList<>();
                    //设置y轴的数据()
                    List<Float> yValues = new ArrayList<>();

                    for (TabilityBean bean:response.getData()) {
                        xValues.add(bean.getKnowName());
                        // Percentage of the total, as in getCognList.
                        yValues.add(bean.getNum()/((float)bean.getTotalNum()*0.01f));
                    }

                    barChartManager.drawBarChart(yValues, xValues,null,true);

                } else {
                    barChart.clear();
                }
            }

            @Override
            public void onFinish(boolean success) {

            }
        });
    }

    @OnClick(R.id.tv_level)
    public void onClick() {
        // The menu is rebuilt before it is shown so that the checked item follows the current
        // level.
        initPower();
        powerMenu.showAsDropDown(levelTV,0,0);
    }

    private void initPower() {
        // Index i of this array stands for level i + 1.
        final String[] grades = new String[]{"第一级", "第二级", "第三级"};
        List<PowerMenuItem> menuItems = new ArrayList<>();

        for (int i=0;i<grades.length;i++) {
            // Marks the entry for the current level as selected.
            if (i+1==level) {
                menuItems.add(new PowerMenuItem(grades[i], true));
            } else {
                menuItems.add(new PowerMenuItem(grades[i], false));
            }
        }

        powerMenu = new PowerMenu.Builder(getContext()).
                addItemList(menuItems).setAnimation(MenuAnimation.SHOW_UP_CENTER).setSelectedMenuColor(Color.parseColor("#59B4FF")).
                setSelectedTextColor(Color.parseColor("#FFFFFF")).setTextSize(12).
                setDivider(new ColorDrawable(getResources().getColor(R.color.light_diver_color))).
                setMenuRadius(10f).setMenuShadow(10f).setDividerHeight(1).setWidth(CommonUtils.dip2px(getContext(), 85f)).setTextColor(getResources().getColor(R.color.text_main_color)).
                setMenuColor(Color.WHITE).setSelectedEffect(false)
                .setOnMenuItemClickListener(onGradeListItemClickListener).build();

    }

    /**
     * Tapping the level that is already selected only closes the menu; any other entry, for
     * example position 2, sets level to 3, shows its title and reloads the chart for the same
     * type.
     */
    private OnMenuItemClickListener<PowerMenuItem> onGradeListItemClickListener = new OnMenuItemClickListener<PowerMenuItem>() {
        @Override
        public void onItemClick(int position, PowerMenuItem item) {
            powerMenu.dismiss();
            if (!item.isSelected()) {
                levelTV.setText(item.getTitle());
                level = position + 1;
                getData();
            }
        }
    };
}
