/*
 * Draws a bar series and a line series on one CombinedChart against a fixed 0 to 100 percent axis.
 * The constructor styles the chart once. Each showCombinedChart call then names the x positions,
 * builds both series from index-aligned lists and replaces the chart's data. The manager keeps
 * only the chart, so calls can repeat with new data.
 */
package com.valbeto.gougou.utils;

import android.graphics.Color;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Bars for the first series and a line for the second over the same named x positions, in percent.
 */
public class CombinedChartManager {
    private CombinedChart combinedChart;

    public CombinedChartManager(CombinedChart combinedChart) {
        this.combinedChart = combinedChart;
        combinedChart.setBackgroundColor(Color.WHITE);
        combinedChart.setDrawGridBackground(false);
        combinedChart.setDrawBorders(false);
        combinedChart.getDescription().setEnabled(false);
        Legend legend = combinedChart.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        XAxis xAxis = combinedChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Steps of 1 keep the labels on whole indices, which are the positions where names exist.
        xAxis.setGranularity(1f);
        // The scale stays fixed at 0 to 100 instead of following the data, so values are read as
        // percentages.
        combinedChart.getAxisLeft().setAxisMinimum(0f);
        combinedChart.getAxisLeft().setAxisMaximum(100f);
        combinedChart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);
        combinedChart.getAxisLeft().setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // The cast drops the fraction, so 37.5 is labelled 37%.
                return (int) value + "%";
            }
        });
        combinedChart.getAxisRight().setEnabled(false);
    }

    public void showCombinedChart(final List<String> xNames, List<Float> barValues, List<Float> lineValues,
                                  String barName, String lineName, int barColor, int lineColor) {
        // One label per name. The formatter keeps a reference to xNames, so later changes to that
        // list change the labels.
        combinedChart.getXAxis().setLabelCount(xNames.size());
        combinedChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                int i = (int) value;
                // Positions outside the names get an empty label; for example, position 3 with
                // three names.
                return i >= 0 && i < xNames.size() ? xNames.get(i) : "";
            }
        });
        List<BarEntry> bars = new ArrayList<>();
        // Value i is placed at x = i, so barValues, lineValues and xNames must share one order.
        // The lengths may differ, and an empty list gives an empty series.
        for (int i = 0; i < barValues.size(); i++) {
            bars.add(new BarEntry(i, barValues.get(i)));
        }
        BarDataSet barSet = new BarDataSet(bars, barName);
        barSet.setColor(barColor);
        BarData barData = new BarData(barSet);
        // Each bar takes 0.4 of the one-unit gap between x positions.
        barData.setBarWidth(0.4f);
        List<Entry> points = new ArrayList<>();
        for (int i = 0; i < lineValues.size(); i++) {
            points.add(new Entry(i, lineValues.get(i)));
        }
        LineDataSet lineSet = new LineDataSet(points, lineName);
        lineSet.setColor(lineColor);
        lineSet.setCircleColor(lineColor);
        lineSet.setLineWidth(2f);
        CombinedData data = new CombinedData();
        data.setData(barData);
        data.setData(new LineData(lineSet));
        // Set after both series are added so it reaches the bar and line labels alike; for
        // example, 12.25 shows as 12.3%.
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return DecimalUtil.keep1Decimal(value) + "%";
            }
        });
        combinedChart.setData(data);
        // The data is swapped in before the one-second Y animation, and invalidate requests the
        // redraw.
        combinedChart.animateY(1000);
        combinedChart.invalidate();
    }
}
