/*
 * Connects a SimilarQuestionFragment to its inflated views and click handlers, and undoes both in
 * unbind. Each view is found by id in the source view and written into the fragment's field.
 * answerView and tdnNote are optional, while every other lookup is required and fails when absent.
 * The submit button and camera text are also kept in two private fields, so unbind can remove the
 * click listeners installed here; unbind may run only once.
 */
package com.valbeto.gougou.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;
import com.valbeto.gougou.custom.AnswerView;
import com.valbeto.gougou.custom.SplitView;

public class SimilarQuestionFragment_ViewBinding implements Unbinder {
  private SimilarQuestionFragment target;

  private View view7f0901ac;

  private View view7f090392;

  @UiThread
  public SimilarQuestionFragment_ViewBinding(final SimilarQuestionFragment target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.handlerRL = Utils.findRequiredViewAsType(source, R.id.rl_handler, "field 'handlerRL'", RelativeLayout.class);
    target.pathLL = Utils.findRequiredViewAsType(source, R.id.ll_path, "field 'pathLL'", RelativeLayout.class);
    target.splitView = Utils.findRequiredViewAsType(source, R.id.splitview, "field 'splitView'", SplitView.class);
    // The two optional lookups return null instead of failing, so the fragment's answerView and
    // tdnNote may be null for a layout without them.
    target.answerView = Utils.findOptionalViewAsType(source, R.id.answer_view, "field 'answerView'", AnswerView.class);
    target.tdnNote = Utils.findOptionalViewAsType(source, R.id.tdn_note, "field 'tdnNote'", LinearLayout.class);
    target.answerIV = Utils.findRequiredViewAsType(source, R.id.iv_answer, "field 'answerIV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.is_submit_question_btn, "method 'onClick'");
    target.isSubmitQuestionBtn = Utils.castView(view, R.id.is_submit_question_btn, "field 'isSubmitQuestionBtn'", Button.class);
    view7f0901ac = view;
    // Both listeners route to the fragment's single onClick, which tells the views apart by id;
    // the debouncing base class drops repeat clicks arriving in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
  @CallSuper
  public void unbind() {
    SimilarQuestionFragment target = this.target;
    // A second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.handlerRL = null;
    target.pathLL = null;
    target.splitView = null;
    target.answerView = null;
    target.tdnNote = null;
    target.answerIV = null;
    target.isSubmitQuestionBtn = null;
    target.cameraTV = null;

    // Listeners are cleared before the references are dropped, so the views no longer call into
    // the fragment.
    view7f0901ac.setOnClickListener(null);
    view7f0901ac = null;
    view7f090392.setOnClickListener(null);
    view7f090392 = null;
  }
}
