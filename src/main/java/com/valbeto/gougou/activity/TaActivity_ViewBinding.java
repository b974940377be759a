/*
 * Binds TaActivity's list, search field and confirm button to their views by id. Clicks on both
 * the confirm button and the search button go to TaActivity.onClick through debouncing listeners.
 * The search button has no field in the activity, so its view is kept here only so unbind can
 * detach its listener. unbind clears the activity fields and both listeners, then the base
 * binding, and throws if called a second time.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;

public class TaActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TaActivity target;

  private View searchSureBtnView;

  private View searchBtnView;

  @UiThread
  public TaActivity_ViewBinding(TaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaActivity_ViewBinding(final TaActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ta_rv = Utils.findRequiredViewAsType(source, R.id.ta_rv, "field 'ta_rv'", RecyclerView.class);
    target.search_ed = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'search_ed'", EditText.class);
    View view;
    // The confirm button is looked up once and serves both as the typed field and as the click
    // source, so a missing id names both the field and the onClick method in the error message.
    target.search_sure_btn = Utils.castView(view = Utils.findRequiredView(source, R.id.search_sure_btn, "field 'search_sure_btn' and method 'onClick'"), R.id.search_sure_btn, "field 'search_sure_btn'", Button.class);
    searchSureBtnView = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The search button is looked up only to attach the click handler, since the activity holds no
    // field for it.
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'onClick'");
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ta_rv = null;
    target.search_ed = null;
    target.search_sure_btn = null;

    // Removing the listeners drops their references to the activity, so the views no longer reach
    // it after unbind.
    searchSureBtnView.setOnClickListener(null);
    searchSureBtnView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;

    super.unbind();
  }
}
