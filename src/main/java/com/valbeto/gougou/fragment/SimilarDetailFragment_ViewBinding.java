/*
 * Connects a SimilarDetailFragment to the views inflated from its layout and later disconnects it.
 * The constructor finds each view by id in the source view and writes it into the matching
 * fragment field. The first four lookups are required and fail with an exception when the id is
 * absent. answerView, tdnNote and answerIV are optional and stay null when missing. unbind()
 * reverses this and may run only once.
 */
package com.valbeto.gougou.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;
import com.valbeto.gougou.custom.AnswerView;
import com.valbeto.gougou.custom.SplitView;

public class SimilarDetailFragment_ViewBinding implements Unbinder {
  private SimilarDetailFragment target;

  @UiThread
  public SimilarDetailFragment_ViewBinding(SimilarDetailFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.handlerRL = Utils.findRequiredViewAsType(source, R.id.rl_handler, "field 'handlerRL'", RelativeLayout.class);
    target.pathLL = Utils.findRequiredViewAsType(source, R.id.ll_path, "field 'pathLL'", RelativeLayout.class);
    target.splitView = Utils.findRequiredViewAsType(source, R.id.splitview, "field 'splitView'", SplitView.class);
    target.answerView = Utils.findOptionalViewAsType(source, R.id.answer_view, "field 'answerView'", AnswerView.class);
    target.tdnNote = Utils.findOptionalViewAsType(source, R.id.tdn_note, "field 'tdnNote'", LinearLayout.class);
    target.answerIV = Utils.findOptionalViewAsType(source, R.id.iv_answer, "field 'answerIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimilarDetailFragment target = this.target;
    // A second unbind() finds target already null and throws here, so each binding must be paired
    // with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views, so they can be collected
    // once its view is destroyed.
    target.webView = null;
    target.handlerRL = null;
    target.pathLL = null;
    target.splitView = null;
    target.answerView = null;
    target.tdnNote = null;
    target.answerIV = null;
  }
}
