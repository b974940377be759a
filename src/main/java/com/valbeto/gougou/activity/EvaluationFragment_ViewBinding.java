/*
 * Binds EvaluationFragment's radio group, menu icon and toolbar from the inflated layout, failing
 * if any is missing, and sends taps on the icon to onClick. The icon view is kept in rightIVView
 * so unbind can remove its click listener; unbind also nulls the bound fields and throws if the
 * bindings were already cleared.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;

public class EvaluationFragment_ViewBinding implements Unbinder {
  private EvaluationFragment target;

  private View rightIVView;

  public EvaluationFragment_ViewBinding(final EvaluationFragment target, View source) {
    this.target = target;

    target.evalRG = Utils.findRequiredViewAsType(source, R.id.rg_eval, "field 'evalRG'", RadioGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'rightIV' and method 'onClick'");
    target.rightIV = Utils.castView(view, R.id.iv_right, "field 'rightIV'", ImageView.class);
    rightIVView = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession and calls doClick for
    // the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.toolbarView = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbarView'");
  }

  @Override
  public void unbind() {
    EvaluationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evalRG = null;
    target.rightIV = null;
    target.toolbarView = null;

    rightIVView.setOnClickListener(null);
    rightIVView = null;
  }
}
