/*
 * Sets up an MPAndroidChart BarChart for one series of percentage values and fills it on demand.
 * The constructor applies fixed styling with the left axis pinned to 0–100; drawBarChart turns a
 * list of floats into one bar per index, labels the X axis from a parallel string list, zooms
 * horizontally by category count, chooses gradient or palette colours and a value formatter, then
 * sets the data and redraws. setBarGradientColor and setBarDataIValueFormatter change what the
 * next drawBarChart call uses.
 */
package com.valbeto.gougou.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.valbeto.gougou.R;
import com.valbeto.gougou.config.Global;

import java.util.ArrayList;
import java.util.List;

public class BarChartManager {
    private BarChart barChart;
    private Context context;
    private int barColor = 0xFF57B3FF;
    private int startColor = 0xFF69D0F5;
    private int endColor = 0xFF8F9FF1;
    private float scalePercent = 0.2f;
    /**
     * Optional formatter for the numbers drawn over bars; when null, drawBarChart uses a
     * one-decimal percent formatter.
     */
    private ValueFormatter mBarDataIValueFormatter;

    public BarChartManager(Context context, BarChart barChart) {
        this.context = context;
        this.barChart = barChart;
        initBarChart();

    }

    //初始化
    public void initBarChart() {
        barChart.setNoDataText("没有数据呢..");                          //  没有数据的时候显示
        barChart.setBackgroundColor(Color.WHITE);                 //  设置背景颜色
        barChart.setDrawGridBackground(false);                    //  设置背景网格
        barChart.setDrawBarShadow(false); //  绘制每个条形的阴影背景
        barChart.setHighlightFullBarEnabled(false); //  其他条形完全突出，如果barchart被触摸在条形图的日期，而不是飞行触摸突出(只放于BarChart，ScatterChart)
        barChart.setDrawBorders(false);                           //  是否绘制边框，setBorderWidth()设置边框的线宽，setBorderColor()设置边框颜色
        barChart.setTouchEnabled(true);                           //  启用/禁用整个图表上的所有触摸交互
        barChart.animateY(1000, Easing.Linear);         //  设置动画
        barChart.animateX(1000, Easing.Linear);         //  设置动画
        barChart.setExtraOffsets(0, 48, 0, 0);              //  设置视图图表偏移量
        barChart.setDrawGridBackground(false);
        barChart.getDescription().setEnabled(false);
        barChart.getLegend().setEnabled(false);

        //X轴
        XAxis xAxis = barChart.getXAxis();
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//把X轴放修改为置底部
        xAxis.setTextColor(Color.parseColor("#666666"));//设置颜色
        xAxis.setGranularity(1f);//设置颗粒度----最小刻度之间的间隔

        //Y轴
        YAxis axisLeft = barChart.getAxisLeft();
        axisLeft.setDrawAxisLine(true);
        axisLeft.setGranularity(1f);
        axisLeft.enableGridDashedLine(10f, 10f, 0f); //启用虚线
        axisLeft.setAxisMinimum(0f);//设置Y轴左端起点从0开始
        axisLeft.setAxisMaximum(100f);//设置Y轴最大值为100
        YAxis axisRight = barChart.getAxisRight();
        axisRight.setDrawAxisLine(false);
        axisRight.setEnabled(false);//设置右边的值不显示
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
        // initBarChart disabled the description, so it must be switched on again for this caption
        // to draw.
        barChart.getDescription().setEnabled(true);

        barChart.setDescription(description);

    }

    public IValueFormatter getBarDataIValueFormatter() {
        return mBarDataIValueFormatter;
    }

    public void setBarDataIValueFormatter(ValueFormatter barDataIValueFormatter) {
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
    public void drawBarChart(List<Float> data, final List<String> xValues, String label, final boolean isShow) {
        // The legend, disabled at setup, is enabled by a non-empty label and stays enabled for
        // later calls.
        if (!TextUtils.isEmpty(label)) {
            Legend l = barChart.getLegend();
            l.setEnabled(true);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            l.setWordWrapEnabled(true);

        }

        // Zoom is reset only when labels are given; with null xValues the previous zoom stays.
        if (xValues != null) {
            int xAxisSize = xValues.size();
            setChartData(xAxisSize);
        }
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // X equals the list index, so data.get(i) lines up with the label xValues.get(i).
            BarEntry entry = new BarEntry(i, data.get(i));
            entries.add(entry);
        }
        if (xValues != null) {
            barChart.getXAxis().setLabelCount(xValues.size());
        }
        barChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // Positions outside the label list, e.g. 5.0 with five labels, are shown as the
                // raw number "5.0".
                if (value < 0 || xValues == null || value >= xValues.size()) {
                    return String.valueOf(value);
                }
                // A label over 8 characters, with more than one label, turns the X axis text to 45
                // degrees; nothing here resets it, so it persists across calls.
                if (xValues.size() > 1 && (xValues.get((int) value)).length() > 8) {
                    barChart.getXAxis().setLabelRotationAngle(45);
                }
                return xValues.get((int) value);
            }
        });
        barChart.getAxisLeft().setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // Truncates toward zero, so 57.8 is labelled "57%".
                return (int) value + "%";
            }
        });
        // 每一个BarDataSet代表一类柱状图
        BarDataSet barDataSet = new BarDataSet(entries, label);

        //设置渐变颜色
        if (startColor != 0 || endColor != 0) {
            barDataSet.setGradientColor(startColor, endColor);
        } else {
            barDataSet.setColors(Global.COLORFUL_COLORS);
        }
        barDataSet.setFormLineWidth(1f);
        barDataSet.setFormSize(15.f);


        // 将BarDataSet转换为BarData
        BarData barData = new BarData(barDataSet);

        // Bars sit one X unit apart; fewer than six get narrow 0.2-wide bars, six or more get 0.5.
        if (data.size() < 6) {
            barData.setBarWidth(0.2f);
        } else {
            barData.setBarWidth(0.5f);
        }
        barData.setValueTextSize(10);
        // 是否在柱状图上面显示数值
        barData.setDrawValues(isShow);

        if (mBarDataIValueFormatter != null) {
            barData.setValueFormatter(mBarDataIValueFormatter);
        } else {
            // Default shows the value rounded by DecimalUtil.keep1Decimal with a percent sign.
            barData.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return DecimalUtil.keep1Decimal(value) + "%";
                }
            });
        }


        // Data is set last, after formatters and colours, and invalidate triggers the redraw.
        barChart.setData(barData);
        barChart.invalidate();
    }


    private void setChartData(int xAxisSize) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleNum(xAxisSize), 1f);
        // A fresh matrix scaled from the origin replaces any earlier zoom or pan; false skips the
        // redraw, which drawBarChart does at the end.
        barChart.getViewPortHandler().refresh(matrix, barChart, false);
    }

    private float scaleNum(int size) {
        // Example: 10 labels give 10 × 0.2 = 2, a 2x zoom showing half the bars at once; 5 labels
        // give 1x.
        return size * scalePercent;
    }

}
