/*
 * Binds the MobileActivity layout: the phone-number text goes into a field, and the replace button
 * is wired to the activity's no-argument onClick. The button is kept so unbind can detach its
 * listener after clearing the field. A second unbind throws.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;

public class MobileActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MobileActivity target;

  private View btnReplaceView;

  public MobileActivity_ViewBinding(MobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MobileActivity_ViewBinding(final MobileActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.mobileTV = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mobileTV'", TextView.class);
    // The button has no field of its own; this stored reference is the only one unbind can use.
    view = Utils.findRequiredView(source, R.id.btn_replace, "method 'onClick'");
    btnReplaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the activity's handler takes no parameters.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means the bindings were already cleared.
    MobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileTV = null;

    btnReplaceView.setOnClickListener(null);
    btnReplaceView = null;

    super.unbind();
  }
}
