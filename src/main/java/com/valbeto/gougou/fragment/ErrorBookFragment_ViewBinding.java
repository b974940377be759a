/*
 * Binds the fragment's web view, refresh layout and empty view from the inflated layout by id, and
 * clears them again. Construction fails if a required view is missing. unbind sets those fields
 * and the stored target to null, so a second call throws IllegalStateException.
 */
package com.valbeto.gougou.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valbeto.gougou.R;

public class ErrorBookFragment_ViewBinding implements Unbinder {
  private ErrorBookFragment target;

  public ErrorBookFragment_ViewBinding(ErrorBookFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    ErrorBookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.refreshLayout = null;
    target.emptyView = null;
  }
}
