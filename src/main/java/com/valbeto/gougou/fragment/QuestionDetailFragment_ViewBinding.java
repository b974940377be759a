/*
 * Connects the fragment's fields and click handling to an inflated view. Required lookups throw
 * when an id is missing or has the wrong type, but tdn_note is optional and stays null when the
 * layout lacks it. Four views share target.onClick through DebouncingOnClickListener, which
 * ignores a click that comes too soon after the previous one. unbind nulls every field and
 * listener, and a second call throws IllegalStateException.
 */
package com.valbeto.gougou.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;
import com.valbeto.gougou.custom.AnswerView;
import com.valbeto.gougou.custom.SplitView;

public class QuestionDetailFragment_ViewBinding implements Unbinder {
  private QuestionDetailFragment target;

  /**
   * These views are kept only so that unbind can detach their listeners.
   */
  private View tvAddView;
  private View tvCollectionView;
  private View correctTvView;
  private View tvPracticeView;

  public QuestionDetailFragment_ViewBinding(final QuestionDetailFragment target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.handlerRL = Utils.findRequiredViewAsType(source, R.id.rl_handler, "field 'handlerRL'", RelativeLayout.class);
    target.pathLL = Utils.findRequiredViewAsType(source, R.id.ll_path, "field 'pathLL'", RelativeLayout.class);
    target.splitView = Utils.findRequiredViewAsType(source, R.id.splitview, "field 'splitView'", SplitView.class);
    target.answerView = Utils.findRequiredViewAsType(source, R.id.answer_view, "field 'answerView'", AnswerView.class);
    // Returns null instead of throwing when the inflated layout has no tdn_note, so target.tdnNote
    // can be null.
    target.tdnNote = Utils.findOptionalViewAsType(source, R.id.tdn_note, "field 'tdnNote'", LinearLayout.class);
    target.answerIV = Utils.findRequiredViewAsType(source, R.id.iv_answer, "field 'answerIV'", ImageView.class);
    target.bottomView = Utils.findRequiredView(source, R.id.ll_bottom, "field 'bottomView'");
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'onClick'");
    target.tv_add = Utils.castView(view, R.id.tv_add, "field 'tv_add'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collection, "field 'collectionTV' and method 'onClick'");
    target.collectionTV = Utils.castView(view, R.id.tv_collection, "field 'collectionTV'", TextView.class);
    tvCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.correct_tv, "field 'correct_tv' and method 'onClick'");
    target.correct_tv = Utils.castView(view, R.id.correct_tv, "field 'correct_tv'", TextView.class);
    correctTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_practice has no field on the fragment; the view is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_practice, "method 'onClick'");
    tvPracticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    QuestionDetailFragment target = this.target;
    // A null target means unbind has already run. Clearing it first makes any repeat call fail
    // here instead of touching the released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.handlerRL = null;
    target.pathLL = null;
    target.splitView = null;
    target.answerView = null;
    target.tdnNote = null;
    target.answerIV = null;
    target.bottomView = null;
    target.tv_add = null;
    target.collectionTV = null;
    target.correct_tv = null;

    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvCollectionView.setOnClickListener(null);
    tvCollectionView = null;
    correctTvView.setOnClickListener(null);
    correctTvView = null;
    tvPracticeView.setOnClickListener(null);
    tvPracticeView = null;
  }
}
