/*
 * Connects SimilarQuestionDetailActivity's fields to views in its layout and routes taps on
 * tv_next, tv_last and ll_score to its onClick. The constructor looks up each view by id, casting
 * it where the field is a TextView or ViewPager. It keeps the three clickable views so unbind can
 * detach their listeners. unbind nulls every bound field and listener and can run only once per
 * binding.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;

public class SimilarQuestionDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind; null marks the binding as already released.
   */
  private SimilarQuestionDetailActivity target;

  private View view7f0903cf;

  private View view7f0903c1;

  private View view7f0901fd;

  @UiThread
  public SimilarQuestionDetailActivity_ViewBinding(SimilarQuestionDetailActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimilarQuestionDetailActivity_ViewBinding(SimilarQuestionDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    View view;
    // findRequiredView fails with an error naming this field and method if the layout lacks the
    // id. The same view then backs both the nextTV field and its click handler.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'nextTV' and method 'onClick'");
    target.nextTV = Utils.castView(view, R.id.tv_next, "field 'nextTV'", TextView.class);
    view7f0903cf = view;
    // ButterKnife's debouncing listener drops taps that arrive before the previous tap's handling
    // has finished on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_last, "field 'lastTV' and method 'onClick'");
    target.lastTV = Utils.castView(view, R.id.tv_last, "field 'lastTV'", TextView.class);
    view7f0903c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_score, "field 'scoreView' and method 'onClick'");
    target.scoreView = view;
    view7f0901fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnView = Utils.findRequiredView(source, R.id.ll_btn, "field 'btnView'");
    target.totalScoreTV = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'totalScoreTV'", TextView.class);
    target.mScoreTV = Utils.findRequiredViewAsType(source, R.id.tv_my_score, "field 'mScoreTV'", TextView.class);
  }

  @Override
  public void unbind() {
    SimilarQuestionDetailActivity target = this.target;
    // A second unbind fails fast instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.nextTV = null;
    target.lastTV = null;
    target.scoreView = null;
    target.btnView = null;
    target.totalScoreTV = null;
    target.mScoreTV = null;

    // Listeners are removed before the references are dropped, so these views no longer hold the
    // activity through the anonymous listeners.
    view7f0903cf.setOnClickListener(null);
    view7f0903cf = null;
    view7f0903c1.setOnClickListener(null);
    view7f0903c1 = null;
    view7f0901fd.setOnClickListener(null);
    view7f0901fd = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
