/*
 * Finds in SimilarDetailActivity's layout the five views its annotated fields need, checks their
 * types and assigns them. No click handlers are wired. unbind sets those fields back to null and
 * throws if called again.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.Utils;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;

public class SimilarDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SimilarDetailActivity target;

  @UiThread
  public SimilarDetailActivity_ViewBinding(SimilarDetailActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimilarDetailActivity_ViewBinding(SimilarDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Stops with an error naming the field when the id is missing or the view has another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    target.numTV = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'numTV'", TextView.class);
    target.fullMark = Utils.findRequiredViewAsType(source, R.id.fullMark, "field 'fullMark'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.titleLL = Utils.findRequiredView(source, R.id.ll_title, "field 'titleLL'");
  }

  @Override
  public void unbind() {
    SimilarDetailActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.numTV = null;
    target.fullMark = null;
    target.score = null;
    target.titleLL = null;

    super.unbind();
  }
}
