/*
 * Looks up the work screen's views inside a root view, assigns them to the activity's fields and
 * sends clicks on the right-hand text and image views to the activity's onClick. The two-argument
 * constructor does the lookups; a required view that is missing or of the wrong type makes
 * construction fail. The two clicked views are also kept in this object so that unbind can detach
 * their listeners after the activity's fields are cleared. unbind can succeed only once.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;

public class WorkActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WorkActivity target;

  /**
   * Holds the tv_right view so unbind can still reach it to remove its listener.
   */
  private View view7f0903e4;

  private View view7f0901bf;

  @UiThread
  public WorkActivity_ViewBinding(WorkActivity target) {
    // With no root given, the window's decor view is searched, so ids anywhere in the activity's
    // layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkActivity_ViewBinding(final WorkActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.indexTV = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'indexTV'", TextView.class);
    target.totalTV = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'totalTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'rightTV' and method 'onClick'");
    target.rightTV = Utils.castView(view, R.id.tv_right, "field 'rightTV'", TextView.class);
    view7f0903e4 = view;
    // The debouncing listener ignores a rapid repeat click, so onClick is not run twice for one
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'rightIV' and method 'onClick'");
    target.rightIV = Utils.castView(view, R.id.iv_right, "field 'rightIV'", ImageView.class);
    view7f0901bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WorkActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty_view = null;
    target.viewPager = null;
    target.indexTV = null;
    target.totalTV = null;
    target.rightTV = null;
    target.rightIV = null;

    view7f0903e4.setOnClickListener(null);
    view7f0903e4 = null;
    view7f0901bf.setOnClickListener(null);
    view7f0901bf = null;

    // The parent's bindings are released last, after this level's own.
    super.unbind();
  }
}
