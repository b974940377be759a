/*
 * Connects SqcActivity's fields to its layout and routes taps on tv_right, tv_last, tv_next and
 * ll_score to onClick. Views are looked up by id under the given root, and the four clickable
 * views are kept so unbind can remove their listeners. tv_last, tv_next and ll_score get only a
 * listener, with no field on the activity. unbind clears every bound field and listener, and a
 * second call throws.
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

public class SqcActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null once unbind has run.
   */
  private SqcActivity target;

  private View view7f0903e4;

  private View view7f0903c1;

  private View view7f0903cf;

  private View view7f0901fd;

  @UiThread
  public SqcActivity_ViewBinding(SqcActivity target) {
    // Defaults the lookup root to the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SqcActivity_ViewBinding(final SqcActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    View view;
    // Fails with an error naming the field and method if the layout has no such id. The view that
    // is found backs both tv_right and its click handler.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    view7f0903e4 = view;
    // ButterKnife's debouncing listener drops taps that arrive before the previous tap has
    // finished being handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sqc_topic_tv = Utils.findRequiredViewAsType(source, R.id.sqc_topic_tv, "field 'sqc_topic_tv'", TextView.class);
    target.sqc_total_score_tv = Utils.findRequiredViewAsType(source, R.id.sqc_total_score_tv, "field 'sqc_total_score_tv'", TextView.class);
    target.mScoreTV = Utils.findRequiredViewAsType(source, R.id.tv_my_score, "field 'mScoreTV'", TextView.class);
    target.score_tv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'score_tv'", TextView.class);
    // Looked up only to attach the click handler; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_last, "method 'onClick'");
    view7f0903c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    view7f0903cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_score, "method 'onClick'");
    view7f0901fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SqcActivity target = this.target;
    // A second unbind fails fast rather than acting on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tv_right = null;
    target.sqc_topic_tv = null;
    target.sqc_total_score_tv = null;
    target.mScoreTV = null;
    target.score_tv = null;

    // Listeners are detached before the references are dropped, so these views stop holding the
    // activity.
    view7f0903e4.setOnClickListener(null);
    view7f0903e4 = null;
    view7f0903c1.setOnClickListener(null);
    view7f0903c1 = null;
    view7f0903cf.setOnClickListener(null);
    view7f0903cf = null;
    view7f0901fd.setOnClickListener(null);
    view7f0901fd = null;

    // The base binding is released after this class's own fields.
    super.unbind();
  }
}
