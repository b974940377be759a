/*
 * Binds the views of the JobReportActivity layout to that activity's fields, then clears them
 * again in unbind. The constructor lets BaseActivity_ViewBinding bind its own views first. It then
 * looks up each view by resource id under the given root and stores it in the matching target
 * field. unbind clears this class's fields before handing off to the parent, and it may run only
 * once, because a second call throws.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;
import com.valbeto.gougou.custom.ScrollablePanel;
import com.valbeto.gougou.custom.ThreeView;

public class JobReportActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so unbind can reach the fields. It is set to null once unbind starts, which is how a
   * repeated unbind is detected.
   */
  private JobReportActivity target;

  public JobReportActivity_ViewBinding(JobReportActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set, or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public JobReportActivity_ViewBinding(JobReportActivity target, View source) {
    // The parent binds first, so base-class views are in place before this class's fields are
    // filled.
    super(target, source);

    this.target = target;

    // Each required lookup throws IllegalStateException, naming the field from the description
    // string, when the id is missing under source or the view is not of the given class.
    target.rg_report = Utils.findRequiredViewAsType(source, R.id.rg_report, "field 'rg_report'", ThreeView.class);
    target.r_title = Utils.findRequiredViewAsType(source, R.id.r_title, "field 'r_title'", TextView.class);
    target.r_score_level = Utils.findRequiredViewAsType(source, R.id.r_score_level, "field 'r_score_level'", TextView.class);
    target.r_switch = Utils.findRequiredViewAsType(source, R.id.r_switch, "field 'r_switch'", Switch.class);
    target.al_barchart = Utils.findRequiredViewAsType(source, R.id.al_barchart, "field 'al_barchart'", BarChart.class);
    target.score_barchart = Utils.findRequiredViewAsType(source, R.id.score_barchart, "field 'score_barchart'", BarChart.class);
    target.table_advantage = Utils.findRequiredViewAsType(source, R.id.table_advantage, "field 'table_advantage'", RecyclerView.class);
    // The description names the field objectiveTable, not the id table_subjective, so a failed
    // lookup here reports the field name.
    target.objectiveTable = Utils.findRequiredViewAsType(source, R.id.table_subjective, "field 'objectiveTable'", ScrollablePanel.class);
    // The untyped lookup keeps a plain View, so any view class may sit behind this id.
    target.objectiveEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'objectiveEmptyView'");
    target.error_subjective = Utils.findRequiredViewAsType(source, R.id.error_subjective, "field 'error_subjective'", ScrollablePanel.class);
    target.error_empty_view = Utils.findRequiredView(source, R.id.error_empty_view, "field 'error_empty_view'");
    target.aa_subjective = Utils.findRequiredViewAsType(source, R.id.aa_subjective, "field 'aa_subjective'", ScrollablePanel.class);
    target.empty_view_aa = Utils.findRequiredView(source, R.id.empty_view_aa, "field 'empty_view_aa'");
    // The seven views fill the array in the listed order, from tv_mention_point at index 0 to
    // tv_errors_score at index 6. Required lookups never return null, so the null filter keeps all
    // seven. Code that indexes textViews depends on this order.
    target.textViews = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_mention_point, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_right_num, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_right_score, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_errors_num, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_errors_score, "field 'textViews'", TextView.class));
  }

  @Override
  public void unbind() {
    JobReportActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later call fails even if a step below
    // throws.
    this.target = null;

    target.rg_report = null;
    target.r_title = null;
    target.r_score_level = null;
    target.r_switch = null;
    target.al_barchart = null;
    target.score_barchart = null;
    target.table_advantage = null;
    target.objectiveTable = null;
    target.objectiveEmptyView = null;
    target.error_subjective = null;
    target.error_empty_view = null;
    target.aa_subjective = null;
    target.empty_view_aa = null;
    target.textViews = null;

    // The parent is unbound last, after this class has released its own fields.
    super.unbind();
  }
}
