/*
 * Connects HomeFragmentV3 to its inflated layout. The constructor looks up seven views into the
 * fragment's fields and hooks six clickable views to the fragment's onClick with debouncing
 * listeners. unbind nulls those fields and removes the listeners, and it throws if called a second
 * time because target is cleared first. A missing id in source makes the lookup fail, so the
 * layout must hold every id named here.
 */
package com.valbeto.gougou.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;

public class HomeFragmentV3_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind, where null marks the bindings as released.
   */
  private HomeFragmentV3 target;

  /**
   * Click views kept only for unbind. Unlike the image, text, list and layout views, none of these
   * is also a fragment field.
   */
  private View seeMoreTvView;
  private View hWqIvView;
  private View rl1View;
  private View rl2View;
  private View rl3View;
  private View hLiveIvView;

  /**
   * Field lookups come first, then the click wiring. Each listener forwards the tapped view so
   * onClick can switch on its id, and a repeat tap that arrives before the listener re-enables is
   * ignored.
   */
  @UiThread
  public HomeFragmentV3_ViewBinding(final HomeFragmentV3 target, View source) {
    this.target = target;

    View view;
    target.essay_rv = Utils.findRequiredViewAsType(source, R.id.essay_rv, "field 'essay_rv'", RecyclerView.class);
    target.art_ll = Utils.findRequiredViewAsType(source, R.id.art_ll, "field 'art_ll'", LinearLayout.class);
    target.h_name = Utils.findRequiredViewAsType(source, R.id.h_name, "field 'h_name'", TextView.class);
    // The field h_sc is bound to the id h_s_c, so renaming either side must keep this pair in
    // step.
    target.h_sc = Utils.findRequiredViewAsType(source, R.id.h_s_c, "field 'h_sc'", TextView.class);
    target.wIv = Utils.findRequiredViewAsType(source, R.id.w_iv, "field 'wIv'", ImageView.class);
    target.eIv = Utils.findRequiredViewAsType(source, R.id.e_iv, "field 'eIv'", ImageView.class);
    target.tIv = Utils.findRequiredViewAsType(source, R.id.t_iv, "field 'tIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.see_more_tv, "method 'onClick'");
    seeMoreTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.h_wq_iv, "method 'onClick'");
    hWqIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl1, "method 'onClick'");
    rl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl2, "method 'onClick'");
    rl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl3, "method 'onClick'");
    rl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.h_live_iv, "method 'onClick'");
    hLiveIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fragment's fields first so the fragment stops holding the old layout, then detaches
   * and drops each click view.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragmentV3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.essay_rv = null;
    target.art_ll = null;
    target.h_name = null;
    target.h_sc = null;
    target.wIv = null;
    target.eIv = null;
    target.tIv = null;

    seeMoreTvView.setOnClickListener(null);
    seeMoreTvView = null;
    hWqIvView.setOnClickListener(null);
    hWqIvView = null;
    rl1View.setOnClickListener(null);
    rl1View = null;
    rl2View.setOnClickListener(null);
    rl2View = null;
    rl3View.setOnClickListener(null);
    rl3View = null;
    hLiveIvView.setOnClickListener(null);
    hLiveIvView = null;
  }
}
