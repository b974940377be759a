/*
 * ButterKnife binding for SQFragment. The constructor looks up each view by id in the inflated
 * layout and stores it in the fragment's field, and unbind nulls those fields again. Required
 * lookups throw if the view is absent.
 */
package com.valbeto.gougou.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;
import com.valbeto.gougou.custom.AnswerView;

public class SQFragment_ViewBinding implements Unbinder {
  private SQFragment target;

  public SQFragment_ViewBinding(SQFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.is_submit_question_btn = Utils.findRequiredViewAsType(source, R.id.is_submit_question_btn, "field 'is_submit_question_btn'", Button.class);
    // answerView and tdnNote use optional lookups, so they may stay null when the inflated layout
    // lacks those ids.
    target.answerView = Utils.findOptionalViewAsType(source, R.id.answer_view, "field 'answerView'", AnswerView.class);
    target.tdnNote = Utils.findOptionalViewAsType(source, R.id.tdn_note, "field 'tdnNote'", LinearLayout.class);
    target.answerIV = Utils.findRequiredViewAsType(source, R.id.iv_answer, "field 'answerIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    SQFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.is_submit_question_btn = null;
    target.answerView = null;
    target.tdnNote = null;
    target.answerIV = null;
  }
}
