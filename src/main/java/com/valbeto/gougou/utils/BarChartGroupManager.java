/*
 * Sets up an MPAndroidChart BarChart for grouped bars of percentage values and redraws it when
 * data arrives. The constructor applies the fixed styling once through initBarChart; drawBarChart
 * then installs the caller's data sets, names X positions from a string list, zooms horizontally
 * in proportion to the category count and places the sets side by side with groupBars.
 * setAxisLeftDescription can add a caption at any point.
 */
package com.valbeto.gougou.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.valbeto.gougou.R;

import java.util.ArrayList;
import java.util.List;

public class BarChartGroupManager {
    private BarChart mChartGroup;
    private Context context;
    private int barColor = 0xFF57B3FF;
    private int startColor = 0xFF69D0F5;
    private int endColor = 0xFF8F9FF1;
    /**
     * Zoom factor per X category, read by scaleNum; 0.2 means five categories give a 1x zoom.
     */
    private float scalePercent = 0.2f;
    private IValueFormatter mBarDataIValueFormatter;

    public BarChartGroupManager(Context context, BarChart mChartGroup) {
        this.context = context;
        this.mChartGroup = mChartGroup;
        initBarChart();

    }

    //初始化
    public void initBarChart() {
        //图表样式
        mChartGroup.setNoDataText(context.getResources().getString(R.string.no_data));
        mChartGroup.getDescription().setEnabled(false);
        mChartGroup.setPinchZoom(true);
        mChartGroup.setScaleEnabled(true);
        mChartGroup.setDrawBarShadow(false);
        mChartGroup.setDrawGridBackground(false);
        mChartGroup.setVisibleXRangeMaximum(4f);
        //图例说明
        Legend legendGroup = mChartGroup.getLegend();
        legendGroup.setEnabled(true);
        legendGroup.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legendGroup.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legendGroup.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legendGroup.setForm(Legend.LegendForm.CIRCLE);
        legendGroup.setDrawInside(false);
        legendGroup.setWordWrapEnabled(true);
        legendGroup.setYOffset(0f);
        legendGroup.setXOffset(10f);
        legendGroup.setTextSize(8f);
        //X轴
        XAxis xAxis = mChartGroup.getXAxis();
        xAxis.setGranularity(1f);
        // Centered labels are drawn mid-interval, e.g. at 0.5 under the group spanning 0 to 1; the
        // formatter's (int) cast turns 0.5 back into index 0.
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(8f);
        //Y轴
        YAxis leftAxis = mChartGroup.getAxisLeft();
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // Truncates toward zero, so 57.8 is shown as "57%".
                return (int) value + "%";
            }
        });
        leftAxis.setDrawGridLines(false);
        leftAxis.setSpaceTop(35f);
        leftAxis.setAxisMinimum(0f);
        //设置右边Y轴不可用
        YAxis rightAxis = mChartGroup.getAxisRight();
        rightAxis.setEnabled(false);

        mChartGroup.getXAxis().setAxisMinimum(0);
        // Together with the zero minimum this pins the left axis to 0–110, giving headroom above
        // 100%.
        mChartGroup.getAxisLeft().setAxisMaximum(110);
    }

    //左侧坐标说明
    public void setAxisLeftDescription(String desc) {
        Description description = new Description();
        description.setText(desc);
        description.setTextSize(10);
        description.setTextColor(context.getResources().getColor(R.color.text_gray_color));
        description.setTextAlign(Paint.Align.CENTER);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        Paint p = new Paint();
        p.setTextSize(10);
        // Places the caption 25 px from the left and one measured line of text plus 24 dp from the
        // top.
        description.setPosition(25, com.github.mikephil.charting.utils.Utils.calcTextHeight(p, desc)
                + com.github.mikephil.charting.utils.Utils.convertDpToPixel(24));
        // initBarChart disabled the description, so it must be switched back on for the caption to
        // draw.
        mChartGroup.getDescription().setEnabled(true);

        mChartGroup.setDescription(description);

    }

    public IValueFormatter getBarDataIValueFormatter() {
        return mBarDataIValueFormatter;
    }

    public void setBarDataIValueFormatter(IValueFormatter barDataIValueFormatter) {
        mBarDataIValueFormatter = barDataIValueFormatter;
    }

    public void setBarCorlor(int barCorlor) {
        this.barColor = barCorlor;
    }

    public void setBarGradientColor(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    //绘制分析
    public void drawBarChart(ArrayList<IBarDataSet> barDataSetList, int groups, final List<String> xAxisValues) {
        float groupSpace = 0.2f;
        mChartGroup.getXAxis().setAvoidFirstLastClipping(false);
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();

        dataSets = barDataSetList;
        // The caller's list is used as is; each data set supplies one bar per group, in list
        // order.
        BarData data = new BarData(dataSets);
        mChartGroup.setData(data);

        // One label per category; passing false lets the axis treat the count as a target rather
        // than forcing it exactly.
        mChartGroup.getXAxis().setLabelCount(xAxisValues.size(), false);

        // Bar width must be set before groupBars; with two data sets a group spans 2 × 0.4 + 0.2 =
        // 1.0, exactly one X unit per category.
        mChartGroup.getBarData().setBarWidth(0.4f);
        mChartGroup.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value < 0 || xAxisValues == null || value >= xAxisValues.size()) {
                    return value + "";
                }
                // Labels over six characters are cut, e.g. "Wednesday" becomes "Wednes...".
                if (xAxisValues.size() > 0 && xAxisValues.get((int) value) != null && xAxisValues.get((int) value).length() > 6) {
                    return xAxisValues.get((int) value).substring(0, 6) + "...";
                }
                return xAxisValues.get((int) value);
            }
        });

        scaleChart(xAxisValues.size());

        // The axis ends at the category count, so groups laid from 0 at one unit each fill it
        // exactly.
        mChartGroup.getXAxis().setAxisMaximum(xAxisValues.size());
        mChartGroup.groupBars(0, groupSpace, 0);
        mChartGroup.animateY(1000);
        mChartGroup.invalidate();
    }

    private void scaleChart(int xAxisSize) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleNum(xAxisSize), 1f);
        // A fresh matrix scaled from the origin replaces any earlier zoom or pan and keeps the
        // left end in view; false skips the redraw, left to drawBarChart's invalidate.
        mChartGroup.getViewPortHandler().refresh(matrix, mChartGroup, false);
    }

    private float scaleNum(int size) {
        // Example: 10 categories give 10 × 0.2 = 2, so half the categories are visible at once.
        return size * scalePercent;
    }
}
