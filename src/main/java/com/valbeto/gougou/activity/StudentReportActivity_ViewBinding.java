/*
 * Connects StudentReportActivity's tabLayout and viewPager fields to the views with ids tablayout
 * and view_pager, failing at bind time if either is absent or of the wrong type. unbind nulls both
 * fields, then lets the base binding release its own, and may run only once.
 */
package com.valbeto.gougou.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;

public class StudentReportActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StudentReportActivity target;

  @UiThread
  public StudentReportActivity_ViewBinding(StudentReportActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentReportActivity_ViewBinding(StudentReportActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    StudentReportActivity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
