/*
 * Binds the level label and bar chart of BarChartFragment and sends clicks on the label to its
 * onClick. unbind clears both fields and removes the click listener again.
 */
package com.valbeto.gougou.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.valbeto.gougou.R;

public class BarChartFragment_ViewBinding implements Unbinder {
  private BarChartFragment target;

  /**
   * Kept so unbind can remove the listener it set on this view.
   */
  private View levelClickView;

  public BarChartFragment_ViewBinding(final BarChartFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_level, "field 'levelTV' and method 'onClick'");
    target.levelTV = Utils.castView(view, R.id.tv_level, "field 'levelTV'", TextView.class);
    levelClickView = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barchart, "field 'barChart'", BarChart.class);
  }

  @Override
  public void unbind() {
    BarChartFragment target = this.target;
    // Calling unbind again throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.levelTV = null;
    target.barChart = null;

    levelClickView.setOnClickListener(null);
    levelClickView = null;
  }
}
