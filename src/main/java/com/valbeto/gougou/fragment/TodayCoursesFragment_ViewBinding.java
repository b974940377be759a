/*
 * Connects TodayCoursesFragment to its layout. The constructor looks up each required view id in
 * the source view, stores it in the matching fragment field and routes clicks on the course row to
 * the fragment's onClick. unbind reverses all of this. The fields are set only once the
 * constructor has run, and each binding can be unbound only once.
 */
package com.valbeto.gougou.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;

public class TodayCoursesFragment_ViewBinding implements Unbinder {
  private TodayCoursesFragment target;

  /**
   * Kept so unbind can detach the click listener from the row.
   */
  private View todayLlView;

  public TodayCoursesFragment_ViewBinding(final TodayCoursesFragment target, View source) {
    this.target = target;

    target.course_banner = Utils.findRequiredViewAsType(source, R.id.course_banner, "field 'course_banner'", ImageView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.keyword_tv = Utils.findRequiredViewAsType(source, R.id.keyword_tv, "field 'keyword_tv'", TextView.class);
    target.open_time_tv = Utils.findRequiredViewAsType(source, R.id.open_time_tv, "field 'open_time_tv'", TextView.class);
    target.subject_tv = Utils.findRequiredViewAsType(source, R.id.subject_tv, "field 'subject_tv'", TextView.class);
    target.teacher_tv = Utils.findRequiredViewAsType(source, R.id.teacher_tv, "field 'teacher_tv'", TextView.class);
    target.is_open_iv = Utils.findRequiredViewAsType(source, R.id.is_open_iv, "field 'is_open_iv'", ImageView.class);
    // The row is looked up only to attach a listener and is not stored in the fragment; a missing
    // id throws, with the given description in the message.
    View view = Utils.findRequiredView(source, R.id.today_ll, "method 'onClick'");
    todayLlView = view;
    // The debouncing listener drops rapid repeat taps before doClick forwards the click to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TodayCoursesFragment target = this.target;
    // target is cleared first, so a second unbind call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.course_banner = null;
    target.title_tv = null;
    target.keyword_tv = null;
    target.open_time_tv = null;
    target.subject_tv = null;
    target.teacher_tv = null;
    target.is_open_iv = null;

    todayLlView.setOnClickListener(null);
    todayLlView = null;
  }
}
