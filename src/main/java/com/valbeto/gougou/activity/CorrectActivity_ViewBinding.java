/*
 * Binds CorrectActivity's views by id and sends clicks on the right-hand text, the pen icon and,
 * when present, the camera button to its onClick. tv_right, iv_right and webView must exist in the
 * layout; the camera button, answer image, answer view and note container may be absent and are
 * then left null. unbind clears every field and listener again.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;
import com.valbeto.gougou.custom.AnswerView;

public class CorrectActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private CorrectActivity target;

  /**
   * Each of these three fields keeps a view that received a click listener, so that unbind can
   * remove it.
   */
  private View view7f0903e4;

  private View view7f0901bf;

  private View view7f090106;

  @UiThread
  public CorrectActivity_ViewBinding(CorrectActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CorrectActivity_ViewBinding(final CorrectActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    view7f0903e4 = view;
    // The debouncing listener drops clicks that arrive too close together before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right'");
    target.iv_right = Utils.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
    view7f0901bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.correct_web_view, "field 'webView'", WebView.class);
    view = source.findViewById(R.id.correct_tv_camera);
    target.correct_tv_camera = Utils.castView(view, R.id.correct_tv_camera, "field 'correct_tv_camera'", TextView.class);
    // Adds a listener only when the chosen layout contains the camera button.
    if (view != null) {
      view7f090106 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    target.correct_iv_answer = Utils.findOptionalViewAsType(source, R.id.correct_iv_answer, "field 'correct_iv_answer'", ImageView.class);
    target.correct_answer_view = Utils.findOptionalViewAsType(source, R.id.correct_answer_view, "field 'correct_answer_view'", AnswerView.class);
    target.correct_tdn_note = Utils.findOptionalViewAsType(source, R.id.correct_tdn_note, "field 'correct_tdn_note'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CorrectActivity target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_right = null;
    target.iv_right = null;
    target.webView = null;
    target.correct_tv_camera = null;
    target.correct_iv_answer = null;
    target.correct_answer_view = null;
    target.correct_tdn_note = null;

    view7f0903e4.setOnClickListener(null);
    view7f0903e4 = null;
    view7f0901bf.setOnClickListener(null);
    view7f0901bf = null;
    // Still null when the layout had no camera button, so there is no listener to remove.
    if (view7f090106 != null) {
      view7f090106.setOnClickListener(null);
      view7f090106 = null;
    }

    super.unbind();
  }
}
