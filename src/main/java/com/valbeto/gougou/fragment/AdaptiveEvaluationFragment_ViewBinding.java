/*
 * Binds the tree ListView of AdaptiveEvaluationFragment from its layout and clears that reference
 * again on unbind.
 */
package com.valbeto.gougou.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;

public class AdaptiveEvaluationFragment_ViewBinding implements Unbinder {
  private AdaptiveEvaluationFragment target;

  public AdaptiveEvaluationFragment_ViewBinding(AdaptiveEvaluationFragment target,
      View source) {
    this.target = target;

    target.treeLV = Utils.findRequiredViewAsType(source, R.id.lv_tree, "field 'treeLV'", ListView.class);
  }

  @Override
  public void unbind() {
    AdaptiveEvaluationFragment target = this.target;
    // A second unbind throws, because the target reference was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.treeLV = null;
  }
}
