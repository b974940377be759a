/*
 * Binds ArticleActivity's recycler view and refresh layout from the source view, and clears them
 * on unbind before the base binding is released. Neither view gets a listener here, so unbind only
 * has fields to clear.
 */
package com.valbeto.gougou.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;

public class ArticleActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ArticleActivity target;

  public ArticleActivity_ViewBinding(ArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArticleActivity_ViewBinding(ArticleActivity target, View source) {
    super(target, source);

    this.target = target;

    target.aRV = Utils.findRequiredViewAsType(source, R.id.a_rv, "field 'aRV'", RecyclerView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.a_srl, "field 'layout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ArticleActivity target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aRV = null;
    target.layout = null;

    super.unbind();
  }
}
