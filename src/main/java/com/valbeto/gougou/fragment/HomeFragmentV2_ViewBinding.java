/*
 * Connects HomeFragmentV2 to its inflated layout. The constructor looks up each required view in
 * source, stores the five annotated fields on the fragment, and routes taps on six views to the
 * fragment's onClick through debouncing listeners. unbind undoes this and may run only once; a
 * second call throws because target has already been set to null. The clickable views are kept in
 * their own fields so unbind can detach their listeners.
 */
package com.valbeto.gougou.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;

public class HomeFragmentV2_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind, where null marks the bindings as released.
   */
  private HomeFragmentV2 target;

  /**
   * Click views kept so unbind can remove their listeners; ll_camera is both a bound fragment
   * field and a click view.
   */
  private View llCameraView;
  private View llWorkView;
  private View llTestView;
  private View llExamView;
  private View llEvaluationView;
  private View tvConnPenView;

  /**
   * findRequiredView fails when an id is absent from source, so the layout must contain every id
   * bound here. Each DebouncingOnClickListener ignores taps that come before it re-enables, so a
   * quick double tap does not reach onClick twice.
   */
  @UiThread
  public HomeFragmentV2_ViewBinding(final HomeFragmentV2 target, View source) {
    this.target = target;

    View view;
    target.workIV = Utils.findRequiredViewAsType(source, R.id.iv_work, "field 'workIV'", ImageView.class);
    target.testIV = Utils.findRequiredViewAsType(source, R.id.iv_test, "field 'testIV'", ImageView.class);
    target.examIV = Utils.findRequiredViewAsType(source, R.id.iv_exam, "field 'examIV'", ImageView.class);
    // The camera row is looked up once as a plain View for its click listener, then cast to
    // LinearLayout for the fragment field.
    view = Utils.findRequiredView(source, R.id.ll_camera, "field 'll_camera' and method 'onClick'");
    target.ll_camera = Utils.castView(view, R.id.ll_camera, "field 'll_camera'", LinearLayout.class);
    llCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.camera_title = Utils.findRequiredViewAsType(source, R.id.camera_title, "field 'camera_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_work, "method 'onClick'");
    llWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_test, "method 'onClick'");
    llTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_exam, "method 'onClick'");
    llExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_evaluation, "method 'onClick'");
    llEvaluationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_conn_pen, "method 'onClick'");
    tvConnPenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the fragment's view fields so the fragment no longer holds the old layout, then detaches
   * and drops every click listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragmentV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workIV = null;
    target.testIV = null;
    target.examIV = null;
    target.ll_camera = null;
    target.camera_title = null;

    llCameraView.setOnClickListener(null);
    llCameraView = null;
    llWorkView.setOnClickListener(null);
    llWorkView = null;
    llTestView.setOnClickListener(null);
    llTestView = null;
    llExamView.setOnClickListener(null);
    llExamView = null;
    llEvaluationView.setOnClickListener(null);
    llEvaluationView = null;
    tvConnPenView.setOnClickListener(null);
    tvConnPenView = null;
  }
}
