/*
 * Shows one student's score rates beside their class's as a combined chart for one analysis
 * dimension, with a drop-down that switches between three levels. newInstance packs the dimension
 * type and job id into the arguments, and onCreate unpacks them. initView builds the chart manager
 * and then runs the first getData, which picks one of four report requests by type. Each request's
 * callback turns the returned items into labels and two rate series for the chart, or clears the
 * chart when nothing came back. Picking a different level in the drop-down stores it in level and
 * calls getData again.
 */
package com.valbeto.gougou.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.CombinedChart;
import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseFragment;
import com.valbeto.gougou.config.Global;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.CognInfoBean;
import com.valbeto.gougou.utils.ApiHttpCall;
import com.valbeto.gougou.utils.CombinedChartManager;
import com.valbeto.gougou.utils.CommonUtils;
import com.valbeto.gougou.utils.ViewUtils;
import com.valbeto.gougou.utils.nav.HttpCall;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import java.util.ArrayList;
import java.util.List;

public class ComBinedChartFragment extends BaseFragment {
    /**
     * Argument key under which newInstance stores the dimension type that onCreate reads into
     * type.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Argument key for the job id that every report request sends.
     */
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.tv_level)
    TextView levelTV;

    private int type;// 1 知识点 2 关键素养 3 关键能力 4 知识维度

    /**
     * Level sent with each request, from 1 to 3; it starts at 1 and afterwards equals the chosen
     * drop-down position plus one.
     */
    int level = 1;

    @BindView(R.id.combined_chart)
    CombinedChart combinedChart;
    /**
     * Built in initView from the bound chart, so it is null before then; every getData callback
     * draws through it.
     */
    CombinedChartManager combinedChartManager;

    private int jobId;

    public ComBinedChartFragment() {
    }


    /**
     * param1 becomes type and param2 becomes jobId, so newInstance(3, id) loads the key-ability
     * report for that job.
     */
    public static ComBinedChartFragment newInstance(int param1, int param2) {
        ComBinedChartFragment fragment = new ComBinedChartFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments type stays 0, which matches none of getData's branches, so no report
        // is ever requested.
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
            jobId = getArguments().getInt(ARG_PARAM2);
        }

    }


    /**
     * Requests the report for the current type, jobId and level; a type outside 1 to 4 sends
     * nothing. All four branches handle the reply in the same way.
     */
    private void getData() {

        if (type == 1) {
            ApiHttpCall.findKnowledgePointAnalysis(getActivity(), new HttpCall<CognInfoBean>() {
                @Override
                public void callBack(BaseResponse<List<CognInfoBean>> response) {
                    // A null or empty list shows the no-data text ("暂无数据") and clears the chart
                    // rather than drawing empty series.
                    if (response.getData() != null&&response.getData().size()>0) {

                        List<String> xVals = new ArrayList<>();
                        List<Float> yVals1 = new ArrayList<>();
                        List<Float> yVals2 = new ArrayList<>();
                        // Adds one label and one pair of rates per item in the same order, so
                        // index i of each list describes the same item.
                        for (CognInfoBean test: response.getData()) {
                            xVals.add(test.getName());
                            yVals1.add(test.getClassScoreRate());
                            yVals2.add(test.getScoreRate());
                        }
                        // The student's own rate (yVals2) goes first under "我" with the first
                        // color, and the class rate (yVals1) second under "班级" with the second
                        // color.
                        combinedChartManager.showCombinedChart(xVals, yVals2, yVals1, "我", "班级", Global.COLORFUL_COLORS[0], Global.COLORFUL_COLORS[1]);
                    } else {
                        combinedChart.setNoDataText("暂无数据");
                        combinedChart.clear();
                    }

                }
            }, jobId, level);

        }

        if (type == 2) {
            ApiHttpCall.findStudentKeyCompetencies(getActivity(), new HttpCall<CognInfoBean>() {
                @Override
                public void callBack(BaseResponse<List<CognInfoBean>> response) {
                    if (response.getData() != null&&response.getData().size()>0) {

                        List<String> xVals = new ArrayList<>();
                        List<Float> yVals1 = new ArrayList<>();
                        List<Float> yVals2 = new ArrayList<>();
                        for (CognInfoBean test: response.getData()) {
                            xVals.add(test.getName());
                            yVals1.add(test.getClassScoreRate());
                            yVals2.add(test.getScoreRate());
                        }
                        combinedChartManager.showCombinedChart(xVals, yVals2, yVals1, "我", "班级", Global.COLORFUL_COLORS[0], Global.COLORFUL_COLORS[1]);
                    } else {
                        combinedChart.setNoDataText("暂无数据");
                        combinedChart.clear();
                    }
                }
            }, jobId, level);
            // Only this type hides the level selector; the request above still carries the current
            // level.
            ViewUtils.setViewGone(levelTV);
        }

        if (type == 3) {//关键能力
            ApiHttpCall.findStudentKeyAbility(getActivity(), new HttpCall<CognInfoBean>() {
                @Override
                public void callBack(BaseResponse<List<CognInfoBean>> response) {
                    if (response.getData() != null&&response.getData().size()>0) {

                        List<String> xVals = new ArrayList<>();
                        List<Float> yVals1 = new ArrayList<>();
                        List<Float> yVals2 = new ArrayList<>();
                        for (CognInfoBean test: response.getData()) {
                            xVals.add(test.getName());
                            yVals1.add(test.getClassScoreRate());
                            yVals2.add(test.getScoreRate());
                        }
                        combinedChartManager.showCombinedChart(xVals, yVals2, yVals1, "我", "班级", Global.COLORFUL_COLORS[0], Global.COLORFUL_COLORS[1]);
                    } else {
                        combinedChart.setNoDataText("暂无数据");
                        combinedChart.clear();
                    }

                }
            }, jobId, level);

        }
        if (type == 4) {
            ApiHttpCall.studentKnowledgeDimensionReport(getActivity(), new HttpCall<CognInfoBean>() {
                @Override
                public void callBack(BaseResponse<List<CognInfoBean>> response) {
                    if (response.getData() != null&&response.getData().size()>0) {
                        List<String> xVals = new ArrayList<>();
                        List<Float> yVals1 = new ArrayList<>();
                        List<Float> yVals2 = new ArrayList<>();
                        for (CognInfoBean test: response.getData()) {
                            xVals.add(test.getName());
                            yVals1.add(test.getClassScoreRate());
                            yVals2.add(test.getScoreRate());
                        }
                        combinedChartManager.showCombinedChart(xVals, yVals2, yVals1, "我", "班级", Global.COLORFUL_COLORS[0], Global.COLORFUL_COLORS[1]);
                    } else {
                        combinedChart.setNoDataText("暂无数据");
                        combinedChart.clear();
                    }
                }
            }, jobId, level);

        }

    }

    @Override
    protected void initView() {
        super.initView();
        // The manager has to exist before getData runs, because the callbacks draw through it.
        combinedChartManager = new CombinedChartManager(combinedChart);

        getData();
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_com_bined_chart;
    }

    PowerMenu powerMenu;

    /**
     * A new menu is built on every tap, so the item marked as selected always matches the current
     * level.
     */
    @OnClick(R.id.tv_level)
    public void onClick() {
        initPower();
        powerMenu.showAsDropDown(levelTV, 0, 0);
    }

    /**
     * powerMenu is built before it is shown, so it is set whenever this runs. Choosing the item
     * already marked selected does nothing; choosing another, e.g. position 2, sets level to 3,
     * updates the label and reloads the chart.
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


    /**
     * Builds three items and marks the one at index level - 1 as selected, so with level 2 only
     * the second item is marked. The listener reads that mark to skip needless reloads.
     */
    private void initPower() {
        String[] levels = {"第一级", "第二级", "第三级"};
        List<PowerMenuItem> gradeItems = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            if (i + 1 == level) {
                gradeItems.add(new PowerMenuItem(levels[i], true));
            } else {
                gradeItems.add(new PowerMenuItem(levels[i], false));
            }
        }

        powerMenu = new PowerMenu.Builder(getContext())
                .addItemList(gradeItems)
                .setAnimation(MenuAnimation.SHOW_UP_CENTER)

                .setSelectedMenuColor(Color.parseColor("#59B4FF"))
                .setSelectedTextColor(Color.parseColor("#FFFFFF"))
                .setTextSize(12)
                .setDivider(new ColorDrawable(getResources().getColor(R.color.light_diver_color)))
                .setMenuRadius(10f)
                .setMenuShadow(10f)
                .setDividerHeight(1)
                .setWidth(CommonUtils.dip2px(getContext(), 85f))
                .setTextColor(getResources().getColor(R.color.text_main_color))
                .setMenuColor(Color.WHITE)
                .setSelectedEffect(false)
                .setOnMenuItemClickListener(onGradeListItemClickListener)
                .build();
    }


}
