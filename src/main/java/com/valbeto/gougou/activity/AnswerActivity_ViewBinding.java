/*
 * Binds AnswerActivity's views from a source view into the activity's fields, and sends clicks on
 * the next and last text views to the activity's onClick. The constructor fills the fields and
 * attaches the two listeners. unbind clears the fields, detaches both listeners and then releases
 * the base binding. It must follow the constructor and may run only once.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;

public class AnswerActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held so unbind can reach the activity's fields; nulling it on the first unbind is how a second
   * call is detected.
   */
  private AnswerActivity target;

  /**
   * Kept only so unbind can remove the listener set on the next text view.
   */
  private View view7f0903cf;

  private View view7f0903c1;

  public AnswerActivity_ViewBinding(AnswerActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  public AnswerActivity_ViewBinding(final AnswerActivity target, View source) {
    // The base binding binds its own views before this class binds the answer screen's.
    super(target, source);

    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // Fetched as a plain View first because it is both a field and a click source; castView then
    // checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'nextTV' and method 'onClick'");
    target.nextTV = Utils.castView(view, R.id.tv_next, "field 'nextTV'", TextView.class);
    view7f0903cf = view;
    // Both text views call the same onClick, which must tell them apart by view id.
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
    target.spinner = Utils.findRequiredViewAsType(source, R.id.difficlut_spiner, "field 'spinner'", Spinner.class);
    target.difficultLL = Utils.findRequiredViewAsType(source, R.id.ll_difficlut, "field 'difficultLL'", LinearLayout.class);
    target.contentLL = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'contentLL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AnswerActivity target = this.target;
    // A second unbind throws instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.nextTV = null;
    target.lastTV = null;
    target.spinner = null;
    target.difficultLL = null;
    target.contentLL = null;

    // Removing the listeners drops their references to the activity.
    view7f0903cf.setOnClickListener(null);
    view7f0903cf = null;
    view7f0903c1.setOnClickListener(null);
    view7f0903c1 = null;

    // The base unbind runs last, after this class has released its own fields.
    super.unbind();
  }
}
