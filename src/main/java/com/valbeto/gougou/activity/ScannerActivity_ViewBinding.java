/*
 * Connects ScannerActivity's scanner view and right-hand label to views looked up by ID under a
 * root view, and sends clicks on the label to the activity's onClick through a debouncing
 * listener. unbind clears both fields and removes the listener before running the base unbind. A
 * repeated unbind throws.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;

public class ScannerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScannerActivity target;

  private View rightView;

  public ScannerActivity_ViewBinding(ScannerActivity target) {
    // The one-argument form binds against the window's decor view, so the content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ScannerActivity_ViewBinding(final ScannerActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.zXingView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'zXingView'", ZXingView.class);
    // This single lookup both fills rightTV and attaches the click handler, which is why its error
    // text names the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'rightTV' and method 'onClick'");
    target.rightTV = Utils.castView(view, R.id.tv_right, "field 'rightTV'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScannerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zXingView = null;
    target.rightTV = null;

    // The listener is removed so the label no longer calls into the released activity.
    rightView.setOnClickListener(null);
    rightView = null;

    super.unbind();
  }
}
