/*
 * Wires QuestionFragment's view fields to the inflated layout and sends clicks on the submit
 * button and the camera text to QuestionFragment.onClick. Required lookups fail when a view is
 * missing, while answerView and tdnNote are looked up optionally and may be null. unbind undoes
 * the wiring and may run only once.
 */
package com.valbeto.gougou.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;
import com.valbeto.gougou.custom.AnswerView;
import com.valbeto.gougou.custom.SplitView;

public class QuestionFragment_ViewBinding implements Unbinder {
  private QuestionFragment target;

  /**
   * Holds the submit button so unbind can detach its click listener.
   */
  private View view7f0901ac;

  /**
   * Holds the camera text view so unbind can detach its click listener.
   */
  private View view7f090392;

  public QuestionFragment_ViewBinding(final QuestionFragment target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.handlerRL = Utils.findRequiredViewAsType(source, R.id.rl_handler, "field 'handlerRL'", RelativeLayout.class);
    target.pathLL = Utils.findRequiredViewAsType(source, R.id.ll_path, "field 'pathLL'", RelativeLayout.class);
    target.splitView = Utils.findRequiredViewAsType(source, R.id.splitview, "field 'splitView'", SplitView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.answerView = Utils.findOptionalViewAsType(source, R.id.answer_view, "field 'answerView'", AnswerView.class);
    target.tdnNote = Utils.findOptionalViewAsType(source, R.id.tdn_note, "field 'tdnNote'", LinearLayout.class);
    target.answerIV = Utils.findRequiredViewAsType(source, R.id.iv_answer, "field 'answerIV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.is_submit_question_btn, "method 'onClick'");
    target.isSubmitQuestionBtn = Utils.castView(view, R.id.is_submit_question_btn, "field 'isSubmitQuestionBtn'", Button.class);
    view7f0901ac = view;
    // DebouncingOnClickListener passes rapid repeated taps to onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // One lookup serves both the cameraTV field and the click handler.
    view = Utils.findRequiredView(source, R.id.tv_camera, "field 'cameraTV' and method 'onClick'");
    target.cameraTV = Utils.castView(view, R.id.tv_camera, "field 'cameraTV'", TextView.class);
    view7f090392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QuestionFragment target = this.target;
    // A second call throws, because target is cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.handlerRL = null;
    target.pathLL = null;
    target.splitView = null;
    target.scrollView = null;
    target.answerView = null;
    target.tdnNote = null;
    target.answerIV = null;
    target.isSubmitQuestionBtn = null;
    target.cameraTV = null;

    // Removing the listeners drops their references to the fragment.
    view7f0901ac.setOnClickListener(null);
    view7f0901ac = null;
    view7f090392.setOnClickListener(null);
    view7f090392 = null;
  }
}
