/*
 * Binds Task2Activity's views. The constructor looks up every required view by id in the source
 * view and assigns typed fields on the target. Five clickable views get debouncing listeners that
 * forward to target.onClick; two of them (toggle_rl and add_rl) are also exposed as RelativeLayout
 * fields. unbind clears every field, removes every listener and refuses a second call. The
 * one-argument constructor uses the window's decor view as the source.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;

public class Task2Activity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind; a second unbind detects this and throws.
   */
  private Task2Activity target;

  /**
   * Click views are kept only so unbind can detach their listeners. module, subject and status are
   * not stored on the activity.
   */
  private View moduleView;

  private View subjectView;

  private View statusView;

  private View toggleView;

  private View addView;

  public Task2Activity_ViewBinding(Task2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Task2Activity_ViewBinding(final Task2Activity target, View source) {
    // The base binding runs first with the same target and source.
    super(target, source);

    this.target = target;

    View view;
    // Any id missing from the source layout makes findRequiredView throw, naming the field in the
    // message.
    target.subject_tv = Utils.findRequiredViewAsType(source, R.id.subject_tv, "field 'subject_tv'", TextView.class);
    target.status_tv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'status_tv'", TextView.class);
    target.ta_tv = Utils.findRequiredViewAsType(source, R.id.ta_tv, "field 'ta_tv'", TextView.class);
    target.ta_ll = Utils.findRequiredViewAsType(source, R.id.ta_ll, "field 'ta_ll'", LinearLayout.class);
    target.task_ev = Utils.findRequiredViewAsType(source, R.id.task_ev, "field 'task_ev'", ExpandableListView.class);
    target.lay_srl = Utils.findRequiredViewAsType(source, R.id.lay_srl, "field 'lay_srl'", SmartRefreshLayout.class);
    // The view is looked up once and used both as the toggle_rl field and as a click target.
    view = Utils.findRequiredView(source, R.id.toggle_rl, "field 'toggle_rl' and method 'onClick'");
    target.toggle_rl = Utils.castView(view, R.id.toggle_rl, "field 'toggle_rl'", RelativeLayout.class);
    toggleView = view;
    // Quick repeat taps are dropped. Every click view goes to the single target.onClick, which
    // must branch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_rl, "field 'add_rl' and method 'onClick'");
    target.add_rl = Utils.castView(view, R.id.add_rl, "field 'add_rl'", RelativeLayout.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain fields continue after the click bindings; the order of lookups does not affect the
    // result.
    target.lay_rv = Utils.findRequiredViewAsType(source, R.id.lay_rv, "field 'lay_rv'", RecyclerView.class);
    target.other_ll = Utils.findRequiredViewAsType(source, R.id.other_ll, "field 'other_ll'", LinearLayout.class);
    target.task_ll = Utils.findRequiredViewAsType(source, R.id.task_ll, "field 'task_ll'", LinearLayout.class);
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.module_tv = Utils.findRequiredViewAsType(source, R.id.module_tv, "field 'module_tv'", TextView.class);
    // module_fl, subject_fl and status_fl are click-only; only the text views inside them are
    // bound as fields.
    view = Utils.findRequiredView(source, R.id.module_fl, "method 'onClick'");
    moduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.subject_fl, "method 'onClick'");
    subjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.status_fl, "method 'onClick'");
    statusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Task2Activity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subject_tv = null;
    target.status_tv = null;
    target.ta_tv = null;
    target.ta_ll = null;
    target.task_ev = null;
    target.lay_srl = null;
    target.toggle_rl = null;
    target.add_rl = null;
    target.lay_rv = null;
    target.other_ll = null;
    target.task_ll = null;
    target.empty_view = null;
    target.tab = null;
    target.vp = null;
    target.module_tv = null;

    // The anonymous listeners capture target, so removing them drops these views' hold on the
    // activity.
    toggleView.setOnClickListener(null);
    toggleView = null;
    addView.setOnClickListener(null);
    addView = null;
    moduleView.setOnClickListener(null);
    moduleView = null;
    subjectView.setOnClickListener(null);
    subjectView = null;
    statusView.setOnClickListener(null);
    statusView = null;

    // The base bindings are released last.
    super.unbind();
  }
}
