/*
 * Wires ShowCropperedActivity's annotated fields and click handler to its layout: five views are
 * found by id, checked for type and assigned, and three clickable views send their clicks to the
 * activity's onClick. The three click views are kept so unbind can remove their listeners. unbind
 * clears every reference it set and can run only once, since the cleared target is its guard.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;

public class ShowCropperedActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private ShowCropperedActivity target;

  /**
   * Kept only so unbind can detach the listener from this view.
   */
  private View view7f0903e3;

  private View view7f090389;

  private View view7f0901b8;

  @UiThread
  public ShowCropperedActivity_ViewBinding(ShowCropperedActivity target) {
    // Searches from the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowCropperedActivity_ViewBinding(final ShowCropperedActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails with an error naming the field if the id is absent from the layout or the view is not
    // of the given class.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    target.questionRV = Utils.findRequiredViewAsType(source, R.id.rv_question, "field 'questionRV'", RecyclerView.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'barLayout'", AppBarLayout.class);
    target.llLayout = Utils.findRequiredView(source, R.id.ll_layout, "field 'llLayout'");
    target.mImg = Utils.findRequiredViewAsType(source, R.id.mine_iv_avatar, "field 'mImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_retake, "method 'onClick'");
    view7f0903e3 = view;
    // The debouncing listener ignores a repeated tap that arrives before the previous click has
    // been handled, so one rapid double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_error, "method 'onClick'");
    view7f090389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0901b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShowCropperedActivity target = this.target;
    // A second unbind call throws here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.questionRV = null;
    target.barLayout = null;
    target.llLayout = null;
    target.mImg = null;

    // The listener is removed before the reference is dropped so the view no longer holds the
    // activity.
    view7f0903e3.setOnClickListener(null);
    view7f0903e3 = null;
    view7f090389.setOnClickListener(null);
    view7f090389 = null;
    view7f0901b8.setOnClickListener(null);
    view7f0901b8 = null;

    // The base class releases its own bindings last, after this class's.
    super.unbind();
  }
}
