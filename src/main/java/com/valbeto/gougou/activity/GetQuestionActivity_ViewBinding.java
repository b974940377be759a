/*
 * Finds the activity's WebView, refresh layout and empty view by id in the given root view and
 * assigns them to its fields, after the base class has done its own binding. unbind clears the
 * fields again, and a second call throws.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;

public class GetQuestionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GetQuestionActivity target;

  public GetQuestionActivity_ViewBinding(GetQuestionActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public GetQuestionActivity_ViewBinding(GetQuestionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    GetQuestionActivity target = this.target;
    // A second unbind fails here instead of silently clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.refreshLayout = null;
    target.emptyView = null;

    super.unbind();
  }
}
