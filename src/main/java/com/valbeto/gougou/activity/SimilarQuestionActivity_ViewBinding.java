/*
 * Binds SimilarQuestionActivity's views to its fields and routes clicks on both right-hand buttons
 * to its onClick method. The constructor looks up each view by id and attaches debouncing click
 * listeners. unbind clears the fields and listeners and then passes on to the base binding.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;

public class SimilarQuestionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SimilarQuestionActivity target;

  private View rightTVView;

  private View rightIVView;

  public SimilarQuestionActivity_ViewBinding(SimilarQuestionActivity target) {
    // Uses the window's decor view as the root where every view is looked up.
    this(target, target.getWindow().getDecorView());
  }

  public SimilarQuestionActivity_ViewBinding(SimilarQuestionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.question_type_tv = Utils.findRequiredViewAsType(source, R.id.question_type_tv, "field 'question_type_tv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'rightTV' and method 'onClick'");
    target.rightTV = Utils.castView(view, R.id.tv_right, "field 'rightTV'", TextView.class);
    rightTVView = view;
    // The debouncing listener ignores repeated taps fired in quick succession, so a double tap on
    // submit reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'rightIV' and method 'onClick'");
    target.rightIV = Utils.castView(view, R.id.iv_right, "field 'rightIV'", ImageView.class);
    rightIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.indexTV = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'indexTV'", TextView.class);
    target.totalTV = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'totalTV'", TextView.class);
  }

  @Override
  public void unbind() {
    SimilarQuestionActivity target = this.target;
    // A second unbind on the same binding throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.question_type_tv = null;
    target.rightTV = null;
    target.rightIV = null;
    target.indexTV = null;
    target.totalTV = null;

    rightTVView.setOnClickListener(null);
    rightTVView = null;
    rightIVView.setOnClickListener(null);
    rightIVView = null;

    super.unbind();
  }
}
