/*
 * Binds ErrorsActivity's views. The constructor finds each required view by id in the source view
 * and assigns the typed fields on the target. Six clickable views get debouncing listeners that
 * all forward to target.onClick, and those views are kept here so unbind can detach them. unbind
 * nulls every field and listener and may run only once. The one-argument constructor binds against
 * the window's decor view.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;
import com.valbeto.gougou.custom.NoScrollViewPager;

public class ErrorsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private ErrorsActivity target;

  /**
   * Click views are held only so unbind can remove their listeners. keywords, photo, menu and
   * right have no field on the activity.
   */
  private View cancelView;

  private View exportView;

  private View keywordsView;

  private View photoView;

  private View menuView;

  private View rightView;

  public ErrorsActivity_ViewBinding(ErrorsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ErrorsActivity_ViewBinding(final ErrorsActivity target, View source) {
    // The base binding runs first with the same target and source.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field if the id is missing from the
    // source layout.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.toolbarView = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbarView'");
    target.error_sele_tv = Utils.findRequiredViewAsType(source, R.id.error_sele_tv, "field 'error_sele_tv'", TextView.class);
    target.error_export_ll = Utils.findRequiredViewAsType(source, R.id.error_export_ll, "field 'error_export_ll'", LinearLayout.class);
    // The export button is both a field and a click target: it is found once, cast to Button, then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.error_export_btn, "field 'error_export_btn' and method 'onClick'");
    target.error_export_btn = Utils.castView(view, R.id.error_export_btn, "field 'error_export_btn'", Button.class);
    exportView = view;
    // Repeat clicks in quick succession are dropped. Every click view routes to the one
    // target.onClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_export_cancel_btn, "field 'error_export_cancel_btn' and method 'onClick'");
    target.error_export_cancel_btn = Utils.castView(view, R.id.error_export_cancel_btn, "field 'error_export_cancel_btn'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Click-only views are bound for onClick but not stored on the activity.
    view = Utils.findRequiredView(source, R.id.keywords_search, "method 'onClick'");
    keywordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_search, "method 'onClick'");
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu, "method 'onClick'");
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onClick'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ErrorsActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.empty_view = null;
    target.toolbarView = null;
    target.error_sele_tv = null;
    target.error_export_ll = null;
    target.error_export_btn = null;
    target.error_export_cancel_btn = null;

    // The anonymous listeners capture target, so removing them stops these views from holding the
    // activity.
    exportView.setOnClickListener(null);
    exportView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    keywordsView.setOnClickListener(null);
    keywordsView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    rightView.setOnClickListener(null);
    rightView = null;

    // The base bindings are released last.
    super.unbind();
  }
}
