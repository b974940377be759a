/*
 * Binds TestActivity's two buttons to its t1 and t2 fields and sends clicks on either to its
 * single onClick, after the parent binding has run. unbind reverses this once: it clears the
 * fields, detaches both listeners and then lets the parent unbind, throwing if the bindings were
 * already cleared.
 */
package com.valbeto.gougou;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbeto.gougou.base.BaseActivity_ViewBinding;

public class TestActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TestActivity target;

  /**
   * Raw views kept so unbind can remove the listeners after the typed fields are nulled.
   */
  private View t1View;
  private View t2View;

  public TestActivity_ViewBinding(TestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestActivity_ViewBinding(final TestActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.t1, "field 't1' and method 'onClick'");
    target.t1 = Utils.castView(view, R.id.t1, "field 't1'", Button.class);
    t1View = view;
    // Filters rapid repeat clicks before forwarding the view, whose id onClick uses to tell t1
    // from t2.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.t2, "field 't2' and method 'onClick'");
    target.t2 = Utils.castView(view, R.id.t2, "field 't2'", Button.class);
    t2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.t1 = null;
    target.t2 = null;

    t1View.setOnClickListener(null);
    t1View = null;
    t2View.setOnClickListener(null);
    t2View = null;

    super.unbind();
  }
}
