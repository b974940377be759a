/*
 * Connects ComBinedChartFragment's fields and click handler to views under a given root, and
 * undoes this in unbind. The constructor fails if tv_level or combined_chart is missing, and it
 * routes debounced taps on tv_level to target.onClick().
 */
package com.valbeto.gougou.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.valbeto.gougou.R;

public class ComBinedChartFragment_ViewBinding implements Unbinder {
  private ComBinedChartFragment target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View view7f0903c2;

  public ComBinedChartFragment_ViewBinding(final ComBinedChartFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_level, "field 'levelTV' and method 'onClick'");
    target.levelTV = Utils.castView(view, R.id.tv_level, "field 'levelTV'", TextView.class);
    view7f0903c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.combinedChart = Utils.findRequiredViewAsType(source, R.id.combined_chart, "field 'combinedChart'", CombinedChart.class);
  }

  @Override
  public void unbind() {
    ComBinedChartFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.levelTV = null;
    target.combinedChart = null;

    view7f0903c2.setOnClickListener(null);
    view7f0903c2 = null;
  }
}
