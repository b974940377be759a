/*
 * Connects the error-report screen's views to its activity. The two-argument constructor looks up
 * each required view in the source view and stores the subject list in the activity's subjectRV
 * field. It attaches debouncing click listeners that forward to the activity's onClick (eight
 * job-type views), onTimeClick (five time-range views) or onOkClick (the confirm button). The same
 * job-type and time-range views are also gathered into the activity's jobTypeTVs and timeTypeTVs
 * arrays. unbind undoes all of this, may run only once, and hands over to the base binding at the
 * end.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;

/**
 * Keeps the target and every view that got a listener, so unbind can later detach exactly those
 * views.
 */
public class ErrorReprotActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null between construction and the first unbind; unbind treats a null target as a second
   * call.
   */
  private ErrorReprotActivity target;

  /**
   * Each of these fields holds a view that was given a click listener, kept only so unbind can
   * remove that listener; the activity never reads them.
   */
  private View tvAllView;
  private View tvWorkView;
  private View tvEvalView;
  private View tvExamView;
  private View tvCameraView;
  private View tvLxView;
  private View tvTbView;
  private View tvOtherView;
  private View tvWeekView;
  private View tvMonthView;
  private View tvTermView;
  private View tvYearView;
  private View tvTimeView;
  private View btnOkView;

  /**
   * Binds against the activity's window decor view, so every id is searched in the whole window
   * hierarchy.
   */
  public ErrorReprotActivity_ViewBinding(ErrorReprotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ErrorReprotActivity_ViewBinding(final ErrorReprotActivity target, View source) {
    // The base binding runs first, so its own views are bound before this class adds the
    // screen-specific ones.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails at once if rv_subject is missing or is not a RecyclerView; the
    // quoted text names the field in that failure message.
    target.subjectRV = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'subjectRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'onClick'");
    tvAllView = view;
    // DebouncingOnClickListener lets only the first tap of a quick burst through. The clicked view
    // is passed on so the single onClick can tell which of the eight job-type views was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_work, "method 'onClick'");
    tvWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_eval, "method 'onClick'");
    tvEvalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exam, "method 'onClick'");
    tvExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera, "method 'onClick'");
    tvCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lx, "method 'onClick'");
    tvLxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tb, "method 'onClick'");
    tvTbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other, "method 'onClick'");
    tvOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The five time-range views go to onTimeClick instead of onClick, so the time filter is
    // handled apart from the job-type filter.
    view = Utils.findRequiredView(source, R.id.tv_week, "method 'onTimeClick'");
    tvWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month, "method 'onTimeClick'");
    tvMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_term, "method 'onTimeClick'");
    tvTermView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year, "method 'onTimeClick'");
    tvYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "method 'onTimeClick'");
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onOkClick'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onOkClick takes no argument, so the clicked view is dropped here.
        target.onOkClick();
      }
    });
    // The eight job-type views are looked up again as TextView and packed in layout order, from
    // tv_all at index 0 to tv_other at index 7. arrayFilteringNull drops null entries, though each
    // lookup here is required.
    target.jobTypeTVs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'jobTypeTVs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'jobTypeTVs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_eval, "field 'jobTypeTVs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_exam, "field 'jobTypeTVs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_camera, "field 'jobTypeTVs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_lx, "field 'jobTypeTVs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_tb, "field 'jobTypeTVs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'jobTypeTVs'", TextView.class));
    // Same packing for the time-range views, in the order week, month, term, year, time, at
    // indexes 0 to 4.
    target.timeTypeTVs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'timeTypeTVs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'timeTypeTVs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_term, "field 'timeTypeTVs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'timeTypeTVs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTypeTVs'", TextView.class));
  }

  @Override
  public void unbind() {
    ErrorReprotActivity target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else is what makes the check above trip on any later call.
    this.target = null;

    target.subjectRV = null;
    target.jobTypeTVs = null;
    target.timeTypeTVs = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // listeners that reference the activity.
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvWorkView.setOnClickListener(null);
    tvWorkView = null;
    tvEvalView.setOnClickListener(null);
    tvEvalView = null;
    tvExamView.setOnClickListener(null);
    tvExamView = null;
    tvCameraView.setOnClickListener(null);
    tvCameraView = null;
    tvLxView.setOnClickListener(null);
    tvLxView = null;
    tvTbView.setOnClickListener(null);
    tvTbView = null;
    tvOtherView.setOnClickListener(null);
    tvOtherView = null;
    tvWeekView.setOnClickListener(null);
    tvWeekView = null;
    tvMonthView.setOnClickListener(null);
    tvMonthView = null;
    tvTermView.setOnClickListener(null);
    tvTermView = null;
    tvYearView.setOnClickListener(null);
    tvYearView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;

    // The base unbind runs last, after this class has released its own views.
    super.unbind();
  }
}
