/*
 * Connects the activity's annotated fields to views in its layout by id and routes clicks on the
 * three clickable views to the activity's onClick. The constructor runs the lookups once, and
 * unbind reverses all of them.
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

public class QuestionDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QuestionDetailsActivity target;

  /**
   * Kept so unbind can detach the click listeners from exactly these views.
   */
  private View view7f0903cd;

  private View view7f0903e4;

  private View view7f0901bf;

  public QuestionDetailsActivity_ViewBinding(QuestionDetailsActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public QuestionDetailsActivity_ViewBinding(final QuestionDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws when the id is missing or the view has another type, so layout
    // mistakes fail at bind time.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.indexTV = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'indexTV'", TextView.class);
    target.totalTV = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'totalTV'", TextView.class);
    target.scoreView = Utils.findRequiredView(source, R.id.ll_score, "field 'scoreView'");
    target.mScoreView = Utils.findRequiredView(source, R.id.ll_my_score, "field 'mScoreView'");
    target.totalScoreTV = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'totalScoreTV'", TextView.class);
    // One view supplies both the mScoreTV field and a click target, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_my_score, "field 'mScoreTV' and method 'onClick'");
    target.mScoreTV = Utils.castView(view, R.id.tv_my_score, "field 'mScoreTV'", TextView.class);
    view7f0903cd = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'rightTV' and method 'onClick'");
    target.rightTV = Utils.castView(view, R.id.tv_right, "field 'rightTV'", TextView.class);
    view7f0903e4 = view;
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
    target.scoreTV = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'scoreTV'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionDetailsActivity target = this.target;
    // A second unbind is rejected instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indexTV = null;
    target.totalTV = null;
    target.scoreView = null;
    target.mScoreView = null;
    target.totalScoreTV = null;
    target.mScoreTV = null;
    target.rightTV = null;
    target.rightIV = null;
    target.scoreTV = null;

    // Removing the listeners stops the views from holding the activity through the anonymous click
    // handlers.
    view7f0903cd.setOnClickListener(null);
    view7f0903cd = null;
    view7f0903e4.setOnClickListener(null);
    view7f0903e4 = null;
    view7f0901bf.setOnClickListener(null);
    view7f0901bf = null;

    super.unbind();
  }
}
