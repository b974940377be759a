/*
 * Assigns the report activity's seven view fields from views looked up by id in a source view,
 * which defaults to the window's decor view, and clears them again on unbind. One binding object
 * can be unbound only once.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;
import com.valbeto.gougou.custom.HorizontalListView;
import com.valbeto.gougou.custom.ScrollablePanel;

public class TrainingReportActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TrainingReportActivity target;

  public TrainingReportActivity_ViewBinding(TrainingReportActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public TrainingReportActivity_ViewBinding(TrainingReportActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is not of the
    // requested type.
    target.train_name = Utils.findRequiredViewAsType(source, R.id.train_name, "field 'train_name'", TextView.class);
    target.score_tv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'score_tv'", TextView.class);
    target.total_score_tv = Utils.findRequiredViewAsType(source, R.id.total_score_tv, "field 'total_score_tv'", TextView.class);
    target.grade_tv = Utils.findRequiredViewAsType(source, R.id.grade_tv, "field 'grade_tv'", TextView.class);
    target.train_hsv = Utils.findRequiredViewAsType(source, R.id.train_hsv, "field 'train_hsv'", HorizontalListView.class);
    target.objectiveTable = Utils.findRequiredViewAsType(source, R.id.table_objective, "field 'objectiveTable'", ScrollablePanel.class);
    target.objectiveEmptyView = Utils.findRequiredView(source, R.id.empty_view_objective, "field 'objectiveEmptyView'");
  }

  @Override
  public void unbind() {
    TrainingReportActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.train_name = null;
    target.score_tv = null;
    target.total_score_tv = null;
    target.grade_tv = null;
    target.train_hsv = null;
    target.objectiveTable = null;
    target.objectiveEmptyView = null;

    // This class's fields are cleared before the base binding releases its own.
    super.unbind();
  }
}
