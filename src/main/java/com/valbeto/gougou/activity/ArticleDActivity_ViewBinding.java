/*
 * Binds ArticleDActivity's WebView field from the source view, which defaults to the window's
 * decor view, and clears it on unbind before the base binding is released.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;

public class ArticleDActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ArticleDActivity target;

  public ArticleDActivity_ViewBinding(ArticleDActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArticleDActivity_ViewBinding(ArticleDActivity target, View source) {
    super(target, source);

    this.target = target;

    target.wv = Utils.findRequiredViewAsType(source, R.id.a_wv, "field 'wv'", WebView.class);
  }

  @Override
  public void unbind() {
    ArticleDActivity target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv = null;

    super.unbind();
  }
}
