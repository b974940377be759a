/*
 * Connects SelectDeviceActivity to its layout: it looks up the rv_device list into deviceRV and
 * routes taps on btn_update to onClick through a debouncing listener. unbind clears both
 * references and throws if called a second time.
 */
package com.valbeto.gougou.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;

public class SelectDeviceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectDeviceActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View updateButton;

  public SelectDeviceActivity_ViewBinding(SelectDeviceActivity target) {
    // Without a separate root view the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public SelectDeviceActivity_ViewBinding(SelectDeviceActivity target, View source) {
    super(target, source);

    this.target = target;

    target.deviceRV = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'deviceRV'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_update, "method 'onClick'");
    updateButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SelectDeviceActivity target = this.target;
    // A second unbind fails fast instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceRV = null;

    updateButton.setOnClickListener(null);
    updateButton = null;

    super.unbind();
  }
}
