/*
 * Binds the line chart, the expert text view and the bar chart of the paper analysis layout to the
 * fragment's fields by view id, and unbind sets them back to null; a second unbind throws.
 */
package com.valbeto.gougou.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.valbeto.gougou.R;

public class PaperAnalysisFragment_ViewBinding implements Unbinder {
  private PaperAnalysisFragment target;

  @UiThread
  public PaperAnalysisFragment_ViewBinding(PaperAnalysisFragment target, View source) {
    this.target = target;

    // A missing view or a view of another type throws at bind time, and the message names the
    // field, such as "field 'mLineChart'".
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.linechart, "field 'mLineChart'", LineChart.class);
    target.expertTV = Utils.findRequiredViewAsType(source, R.id.tv_expert, "field 'expertTV'", TextView.class);
    target.mBarchart = Utils.findRequiredViewAsType(source, R.id.barchart, "field 'mBarchart'", BarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaperAnalysisFragment target = this.target;
    // The target is cleared before the fields, so a repeated call fails here instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLineChart = null;
    target.expertTV = null;
    target.mBarchart = null;
  }
}
