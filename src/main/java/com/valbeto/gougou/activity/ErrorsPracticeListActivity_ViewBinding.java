/*
 * Connects ErrorsPracticeListActivity's btn_practice and practiceRV fields to views found under a
 * root view, and clears them again. The constructor requires both views to exist with the expected
 * types, stores them in the activity, and sends button clicks to the activity's onClick through a
 * debouncing listener. unbind reverses these steps once. Any later call throws
 * IllegalStateException, because the target reference is cleared first.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;

public class ErrorsPracticeListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ErrorsPracticeListActivity target;

  private View btnPracticeView;

  /**
   * Without an explicit root, the lookup searches the activity window's whole decor view.
   */
  public ErrorsPracticeListActivity_ViewBinding(ErrorsPracticeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ErrorsPracticeListActivity_ViewBinding(final ErrorsPracticeListActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_practice, "field 'btn_practice' and method 'onClick'");
    target.btn_practice = Utils.castView(view, R.id.btn_practice, "field 'btn_practice'", Button.class);
    // The button is kept so that unbind can remove its click listener after the activity's field
    // has been set to null.
    btnPracticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.practiceRV = Utils.findRequiredViewAsType(source, R.id.rv_practice, "field 'practiceRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ErrorsPracticeListActivity target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_practice = null;
    target.practiceRV = null;

    btnPracticeView.setOnClickListener(null);
    btnPracticeView = null;

    super.unbind();
  }
}
