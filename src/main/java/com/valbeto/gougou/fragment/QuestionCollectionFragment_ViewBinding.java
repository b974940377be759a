/*
 * Binds the web view, the refresh layout and the empty view of the collection layout to the
 * fragment's fields by view id; unbind sets them back to null and may run only once.
 */
package com.valbeto.gougou.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valbeto.gougou.R;

public class QuestionCollectionFragment_ViewBinding implements Unbinder {
  private QuestionCollectionFragment target;

  @UiThread
  public QuestionCollectionFragment_ViewBinding(QuestionCollectionFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The empty view is looked up as a plain View, so any view type with that id is accepted.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionCollectionFragment target = this.target;
    // Clearing target first makes a second unbind throw rather than silently null the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.refreshLayout = null;
    target.emptyView = null;
  }
}
