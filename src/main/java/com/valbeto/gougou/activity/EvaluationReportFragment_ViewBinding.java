/*
 * Assigns EvaluationReportFragment's four view fields from a given root view and clears them in
 * unbind. Unlike the activity bindings, it implements Unbinder directly and has only the
 * constructor that takes the root view. Its unbind has no superclass step. Each lookup requires
 * the view to exist with the expected class.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.valbeto.gougou.R;

public class EvaluationReportFragment_ViewBinding implements Unbinder {
  private EvaluationReportFragment target;

  public EvaluationReportFragment_ViewBinding(EvaluationReportFragment target, View source) {
    this.target = target;

    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendar_layout, "field 'calendarLayout'", CalendarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.monthTV = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'monthTV'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", CalendarView.class);
  }

  @Override
  public void unbind() {
    EvaluationReportFragment target = this.target;
    // A null target means unbind has already run once; a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarLayout = null;
    target.mRecyclerView = null;
    target.monthTV = null;
    target.calendarView = null;
  }
}
