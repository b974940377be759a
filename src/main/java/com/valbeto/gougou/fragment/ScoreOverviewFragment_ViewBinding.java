/*
 * ButterKnife binding for ScoreOverviewFragment. The constructor assigns each text view, the ring
 * view and the switch to its field. It also builds the two four-element arrays, bars and scoreTVs,
 * in the index order the fragment's setData relies on. unbind clears those fields.
 */
package com.valbeto.gougou.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;
import com.valbeto.gougou.custom.CompletedView;

public class ScoreOverviewFragment_ViewBinding implements Unbinder {
  private ScoreOverviewFragment target;

  public ScoreOverviewFragment_ViewBinding(ScoreOverviewFragment target, View source) {
    this.target = target;

    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    target.peopleTV = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'peopleTV'", TextView.class);
    target.mCompletedView = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCompletedView'", CompletedView.class);
    target.rankTV = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'rankTV'", TextView.class);
    target.evaluateTV = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'evaluateTV'", TextView.class);
    target.picChartSW = Utils.findRequiredViewAsType(source, R.id.sw_pic_chart, "field 'picChartSW'", Switch.class);
    // The ids are listed as average, low, high, mine, which fixes indexes 0 to 3. Each lookup is
    // required and throws when missing, so arrayFilteringNull never drops an element and the array
    // always has four bars.
    target.bars = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.pb_avg, "field 'bars'", ProgressBar.class), 
        Utils.findRequiredViewAsType(source, R.id.pb_low, "field 'bars'", ProgressBar.class), 
        Utils.findRequiredViewAsType(source, R.id.pb_high, "field 'bars'", ProgressBar.class), 
        Utils.findRequiredViewAsType(source, R.id.pb_mine, "field 'bars'", ProgressBar.class));
    // The score labels use the same average, low, high, mine order as bars, so scoreTVs[i] labels
    // bars[i].
    target.scoreTVs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_avg, "field 'scoreTVs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_low, "field 'scoreTVs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'scoreTVs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'scoreTVs'", TextView.class));
  }

  @Override
  public void unbind() {
    ScoreOverviewFragment target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.peopleTV = null;
    target.mCompletedView = null;
    target.rankTV = null;
    target.evaluateTV = null;
    target.picChartSW = null;
    target.bars = null;
    target.scoreTVs = null;
  }
}
