/*
 * Butter Knife binding for WorkReportTwoActivity. The constructor lets the base binding bind its
 * own views first, then finds each required view by id under the given root, casts it and assigns
 * it to the activity's package-private field. A missing view or a wrong type fails at once. unbind
 * nulls those fields, then clears the base bindings.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;
import com.valbeto.gougou.custom.GradeView;
import com.valbeto.gougou.custom.ScrollablePanel;

public class WorkReportTwoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private WorkReportTwoActivity target;

  public WorkReportTwoActivity_ViewBinding(WorkReportTwoActivity target) {
    // Uses the window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  public WorkReportTwoActivity_ViewBinding(WorkReportTwoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.work_report_title_tv = Utils.findRequiredViewAsType(source, R.id.work_report_title_tv, "field 'work_report_title_tv'", TextView.class);
    target.grad_view_progress = Utils.findRequiredViewAsType(source, R.id.grad_view_progress, "field 'grad_view_progress'", GradeView.class);
    target.work_two_report_switch = Utils.findRequiredViewAsType(source, R.id.work_two_report_switch, "field 'work_two_report_switch'", Switch.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barchart, "field 'barChart'", BarChart.class);
    target.objectiveTable = Utils.findRequiredViewAsType(source, R.id.table_subjective, "field 'objectiveTable'", ScrollablePanel.class);
    target.objectiveEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'objectiveEmptyView'");
    target.wrong_subjective = Utils.findRequiredViewAsType(source, R.id.wrong_subjective, "field 'wrong_subjective'", ScrollablePanel.class);
    target.wrong_empty_view = Utils.findRequiredView(source, R.id.wrong_empty_view, "field 'wrong_empty_view'");
  }

  @Override
  public void unbind() {
    WorkReportTwoActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.work_report_title_tv = null;
    target.grad_view_progress = null;
    target.work_two_report_switch = null;
    target.barChart = null;
    target.objectiveTable = null;
    target.objectiveEmptyView = null;
    target.wrong_subjective = null;
    target.wrong_empty_view = null;

    // The base bindings are released only after this class's fields are cleared.
    super.unbind();
  }
}
