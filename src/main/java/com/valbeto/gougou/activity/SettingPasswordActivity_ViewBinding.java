/*
 * Connects SettingPasswordActivity to its layout: it looks up the pwd and sure_pwd fields as
 * CustomizePasEditText and routes taps on btn_finish to onClick through a debouncing listener.
 * unbind clears the fields and the listener, and throws if called a second time.
 */
package com.valbeto.gougou.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;
import com.valbeto.gougou.custom.CustomizePasEditText;

public class SettingPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingPasswordActivity target;

  /**
   * Held so unbind can remove the click listener from the finish button.
   */
  private View finishButton;

  public SettingPasswordActivity_ViewBinding(SettingPasswordActivity target) {
    // Without a separate root view the window's decor view is searched for both fields and the
    // button.
    this(target, target.getWindow().getDecorView());
  }

  public SettingPasswordActivity_ViewBinding(SettingPasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", CustomizePasEditText.class);
    target.surePwd = Utils.findRequiredViewAsType(source, R.id.sure_pwd, "field 'surePwd'", CustomizePasEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onClick'");
    finishButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SettingPasswordActivity target = this.target;
    // A second unbind throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwd = null;
    target.surePwd = null;

    finishButton.setOnClickListener(null);
    finishButton = null;

    super.unbind();
  }
}
