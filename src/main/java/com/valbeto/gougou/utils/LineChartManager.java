/*
 * Wraps one LineChart. The constructor sets its fixed look once, and every setData call replaces
 * all of the chart's data and redraws it. Each series is plotted against its list index, and the x
 * axis formatter maps that index back to xNames, so labels and values line up by position alone.
 * Series of different lengths simply end at different x.
 */
package com.valbeto.gougou.utils;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.valbeto.gougou.config.Global;

import java.util.ArrayList;
import java.util.List;

/**
 * One line per series over named x positions, with a legend; colours from Global.COLORFUL_COLORS.
 */
public class LineChartManager {
    private LineChart lineChart;

    public LineChartManager(Context context, LineChart lineChart) {
        this.lineChart = lineChart;
        lineChart.setNoDataText("暂无数据");
        lineChart.setBackgroundColor(Color.WHITE);
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);
        lineChart.getDescription().setEnabled(false);
        lineChart.animateX(1000);
        Legend legend = lineChart.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setForm(Legend.LegendForm.LINE);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // An axis step of 1 keeps labels on whole indices, which are the only values the formatter
        // maps to names.
        xAxis.setGranularity(1f);
        // The left axis starts at zero whatever the data, so negative values fall below the
        // visible range.
        lineChart.getAxisLeft().setAxisMinimum(0f);
        lineChart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);
        lineChart.getAxisRight().setEnabled(false);
    }

    // xNames[i] labels point i of every series; names[j] is the legend of series j
    public void setData(final List<String> xNames, List<List<Float>> series, List<String> names, ValueFormatter formatter) {
        lineChart.getXAxis().setLabelCount(xNames.size());
        lineChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                int i = (int) value;
                // The cast truncates the axis value, and indices outside xNames get an empty
                // label; for example, with three names the value 3 shows nothing.
                return i >= 0 && i < xNames.size() ? xNames.get(i) : "";
            }
        });
        List<ILineDataSet> sets = new ArrayList<>();
        for (int j = 0; j < series.size(); j++) {
            List<Entry> entries = new ArrayList<>();
            for (int i = 0; i < series.get(j).size(); i++) {
                entries.add(new Entry(i, series.get(j).get(i)));
            }
            // A series without a matching entry in names gets an empty legend label.
            LineDataSet set = new LineDataSet(entries, j < names.size() ? names.get(j) : "");
            // Colours cycle: with an array of n colours, series n reuses series 0's colour.
            int color = Global.COLORFUL_COLORS[j % Global.COLORFUL_COLORS.length];
            set.setColor(color);
            set.setCircleColor(color);
            set.setLineWidth(2f);
            set.setCircleRadius(3f);
            // The same formatter labels the points of every series.
            set.setValueFormatter(formatter);
            sets.add(set);
        }
        lineChart.setData(new LineData(sets));
        lineChart.invalidate();
    }
}
