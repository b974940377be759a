/*
 * Connects PhotographActivity's view fields to the views in its layout and sends clicks on
 * tv_retake, iv_back, tv_add_error and tv_search to the activity's onClick. The constructor looks
 * up each id under the source view, assigns the cast view to the matching field, and keeps each
 * clickable view in a field so unbind can detach its listener. unbind nulls every field it set,
 * removes the four listeners and then lets the base binding clean up, after which the binding
 * holds no reference to the activity.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;

public class PhotographActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PhotographActivity target;

  /**
   * These four fields hold the clickable views whose listeners unbind clears; tv_search has no
   * activity field, so this is its only reference.
   */
  private View view2131297251;

  private View view2131296696;

  private View view2131297161;

  private View view2131297257;

  /**
   * Binds against the window's decor view, so each id is searched for in the whole activity
   * layout.
   */
  @UiThread
  public PhotographActivity_ViewBinding(PhotographActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotographActivity_ViewBinding(final PhotographActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView fails with an error naming the field or method when an id is missing, so a
    // layout without one of these views breaks at bind time rather than at first use.
    View view;
    target.photo_search_ll = Utils.findRequiredViewAsType(source, R.id.photo_search_ll, "field 'photo_search_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_retake, "field 'tv_retake' and method 'onClick'");
    target.tv_retake = Utils.castView(view, R.id.tv_retake, "field 'tv_retake'", TextView.class);
    view2131297251 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.keywords_search_ll = Utils.findRequiredViewAsType(source, R.id.keywords_search_ll, "field 'keywords_search_ll'", LinearLayout.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", EditText.class);
    target.photograph_iv = Utils.findRequiredViewAsType(source, R.id.photograph_iv, "field 'photograph_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131296696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_error, "field 'tv_add_error' and method 'onClick'");
    target.tv_add_error = Utils.castView(view, R.id.tv_add_error, "field 'tv_add_error'", TextView.class);
    view2131297161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    target.questionRV = Utils.findRequiredViewAsType(source, R.id.rv_question, "field 'questionRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    view2131297257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhotographActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo_search_ll = null;
    target.tv_retake = null;
    target.keywords_search_ll = null;
    target.detail = null;
    target.photograph_iv = null;
    target.iv_back = null;
    target.tv_add_error = null;
    target.viewPager = null;
    target.questionRV = null;

    view2131297251.setOnClickListener(null);
    view2131297251 = null;
    view2131296696.setOnClickListener(null);
    view2131296696 = null;
    view2131297161.setOnClickListener(null);
    view2131297161 = null;
    view2131297257.setOnClickListener(null);
    view2131297257 = null;

    super.unbind();
  }
}
