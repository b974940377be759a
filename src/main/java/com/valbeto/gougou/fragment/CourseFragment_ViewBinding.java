/*
 * Fills CourseFragment's view fields from the root view passed in, looking each one up by id and
 * failing if a view is missing or has the wrong type. It also puts a debounced click listener on
 * course_all_tv that calls target.onClick. unbind reverses this: it nulls the fields and removes
 * the listener, and it may run only once.
 */
package com.valbeto.gougou.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valbeto.gougou.R;
import com.valbeto.gougou.custom.BannerIndicator;
import com.youth.banner.Banner;

public class CourseFragment_ViewBinding implements Unbinder {
  private CourseFragment target;

  /**
   * Keeps the clicked view so unbind can still remove its listener after target.course_all_tv has
   * been set to null.
   */
  private View view7f090108;

  public CourseFragment_ViewBinding(final CourseFragment target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.course_banner, "field 'banner'", Banner.class);
    target.course_view_pager = Utils.findRequiredViewAsType(source, R.id.course_view_pager, "field 'course_view_pager'", ViewPager.class);
    target.course_rv = Utils.findRequiredViewAsType(source, R.id.course_rv, "field 'course_rv'", RecyclerView.class);
    target.course_indicator = Utils.findRequiredViewAsType(source, R.id.course_indicator, "field 'course_indicator'", BannerIndicator.class);
    target.course_layout = Utils.findRequiredViewAsType(source, R.id.course_layout, "field 'course_layout'", SmartRefreshLayout.class);
    // The view is looked up untyped first because the same reference is needed three times: cast
    // into the field, stored for unbind, and given the listener.
    view = Utils.findRequiredView(source, R.id.course_all_tv, "field 'course_all_tv' and method 'onClick'");
    target.course_all_tv = Utils.castView(view, R.id.course_all_tv, "field 'course_all_tv'", TextView.class);
    view7f090108 = view;
    // The debouncing base class filters rapid repeat taps before doClick runs, so onClick fires
    // once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CourseFragment target = this.target;
    // A second unbind finds target already null and throws, so the owner must call it exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.course_view_pager = null;
    target.course_rv = null;
    target.course_indicator = null;
    target.course_layout = null;
    target.course_all_tv = null;

    view7f090108.setOnClickListener(null);
    view7f090108 = null;
  }
}
