/*
 * Binds the four views of KnowledgeAnalysisFragment from an inflated layout and clears them again.
 * The constructor looks up each id in the source view and assigns the view, cast to its type, to
 * the fragment field, and unbind nulls the same fields.
 */
package com.valbeto.gougou.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.valbeto.gougou.R;

public class KnowledgeAnalysisFragment_ViewBinding implements Unbinder {
  private KnowledgeAnalysisFragment target;

  public KnowledgeAnalysisFragment_ViewBinding(KnowledgeAnalysisFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing one of these ids fails here rather than leaving
    // a null field.
    target.mBarchart = Utils.findRequiredViewAsType(source, R.id.barchart, "field 'mBarchart'", BarChart.class);
    target.mAdavantageTable = Utils.findRequiredViewAsType(source, R.id.table_advantage, "field 'mAdavantageTable'", RecyclerView.class);
    target.mDisadavantageTable = Utils.findRequiredViewAsType(source, R.id.table_disadvantage, "field 'mDisadavantageTable'", RecyclerView.class);
    target.expertKpTV = Utils.findRequiredViewAsType(source, R.id.tv_kp_expert, "field 'expertKpTV'", TextView.class);
  }

  @Override
  public void unbind() {
    KnowledgeAnalysisFragment target = this.target;
    // A second unbind throws, since the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBarchart = null;
    target.mAdavantageTable = null;
    target.mDisadavantageTable = null;
    target.expertKpTV = null;
  }
}
