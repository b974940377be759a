/*
 * Looks up fifteen report views inside a root view and assigns each to its WorkReportActivity
 * field: the score text, the four comparison bars and their labels, the two lists and the two list
 * headers. Any required view that is missing or of the wrong type makes construction fail. No
 * click handlers are attached, so unbind only nulls the fields and then releases the parent's
 * bindings.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;

public class WorkReportActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WorkReportActivity target;

  @UiThread
  public WorkReportActivity_ViewBinding(WorkReportActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkReportActivity_ViewBinding(WorkReportActivity target, View source) {
    super(target, source);

    // Kept so unbind can reach the same activity after construction.
    this.target = target;

    target.totalScoreTV = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'totalScoreTV'", TextView.class);
    target.scoreTV = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'scoreTV'", TextView.class);
    target.levelTV = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'levelTV'", TextView.class);
    target.avgPB = Utils.findRequiredViewAsType(source, R.id.pb_avg, "field 'avgPB'", ProgressBar.class);
    target.lowPB = Utils.findRequiredViewAsType(source, R.id.pb_low, "field 'lowPB'", ProgressBar.class);
    target.highPB = Utils.findRequiredViewAsType(source, R.id.pb_high, "field 'highPB'", ProgressBar.class);
    target.minePB = Utils.findRequiredViewAsType(source, R.id.pb_mine, "field 'minePB'", ProgressBar.class);
    target.avgTV = Utils.findRequiredViewAsType(source, R.id.tv_avg, "field 'avgTV'", TextView.class);
    target.lowTv = Utils.findRequiredViewAsType(source, R.id.tv_low, "field 'lowTv'", TextView.class);
    target.highTV = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'highTV'", TextView.class);
    target.mineTV = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'mineTV'", TextView.class);
    target.objectiveRV = Utils.findRequiredViewAsType(source, R.id.rv_objective, "field 'objectiveRV'", RecyclerView.class);
    target.subjectiveRV = Utils.findRequiredViewAsType(source, R.id.rv_subjective, "field 'subjectiveRV'", RecyclerView.class);
    // The two headers are bound as plain View, since the activity only toggles their visibility.
    target.objectHeader = Utils.findRequiredView(source, R.id.ll_content, "field 'objectHeader'");
    target.subjectHead = Utils.findRequiredView(source, R.id.ll_head, "field 'subjectHead'");
  }

  @Override
  public void unbind() {
    WorkReportActivity target = this.target;
    // Calling unbind twice throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the views be freed while the activity object may still be
    // referenced.
    target.totalScoreTV = null;
    target.scoreTV = null;
    target.levelTV = null;
    target.avgPB = null;
    target.lowPB = null;
    target.highPB = null;
    target.minePB = null;
    target.avgTV = null;
    target.lowTv = null;
    target.highTV = null;
    target.mineTV = null;
    target.objectiveRV = null;
    target.subjectiveRV = null;
    target.objectHeader = null;
    target.subjectHead = null;

    // The parent level's bindings are released after this class's own fields.
    super.unbind();
  }
}
