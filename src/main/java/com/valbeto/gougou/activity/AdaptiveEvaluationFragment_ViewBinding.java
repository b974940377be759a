/*
 * Connects AdaptiveEvaluationFragment's treeLV field to the lv_tree view of the inflated layout
 * and fails if that view is absent; unbind clears the field and throws if called a second time.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;

public class AdaptiveEvaluationFragment_ViewBinding implements Unbinder {
  private AdaptiveEvaluationFragment target;

  public AdaptiveEvaluationFragment_ViewBinding(AdaptiveEvaluationFragment target, View source) {
    this.target = target;

    target.treeLV = Utils.findRequiredViewAsType(source, R.id.lv_tree, "field 'treeLV'", ListView.class);
  }

  @Override
  public void unbind() {
    AdaptiveEvaluationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.treeLV = null;
  }
}
