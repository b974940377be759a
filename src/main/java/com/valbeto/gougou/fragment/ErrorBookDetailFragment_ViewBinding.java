/*
 * Binds ErrorBookDetailFragment's view fields from the root view. webView, handlerRL, pathLL and
 * splitView are required and throw if absent, while answerView, tdnNote and answerIV are optional
 * and stay null when the inflated layout lacks them. unbind nulls every field and throws if called
 * a second time.
 */
package com.valbeto.gougou.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;
import com.valbeto.gougou.custom.AnswerView;
import com.valbeto.gougou.custom.SplitView;

public class ErrorBookDetailFragment_ViewBinding implements Unbinder {
  private ErrorBookDetailFragment target;

  public ErrorBookDetailFragment_ViewBinding(ErrorBookDetailFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.handlerRL = Utils.findRequiredViewAsType(source, R.id.rl_handler, "field 'handlerRL'", RelativeLayout.class);
    target.pathLL = Utils.findRequiredViewAsType(source, R.id.ll_path, "field 'pathLL'", RelativeLayout.class);
    target.splitView = Utils.findRequiredViewAsType(source, R.id.splitview, "field 'splitView'", SplitView.class);
    // Optional lookups let the same binding serve both layouts that getContentLayout can choose;
    // the fragment guards these fields with Objects.requireNonNull where it needs them.
    target.answerView = Utils.findOptionalViewAsType(source, R.id.answer_view, "field 'answerView'", AnswerView.class);
    target.tdnNote = Utils.findOptionalViewAsType(source, R.id.tdn_note, "field 'tdnNote'", LinearLayout.class);
    target.answerIV = Utils.findOptionalViewAsType(source, R.id.iv_answer, "field 'answerIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    ErrorBookDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast instead of nulling fields twice.
    this.target = null;

    target.webView = null;
    target.handlerRL = null;
    target.pathLL = null;
    target.splitView = null;
    target.answerView = null;
    target.tdnNote = null;
    target.answerIV = null;
  }
}
