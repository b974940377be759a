/*
 * Connects RegisterActivity's annotated view fields to views looked up by ID under a root view.
 * Clicks on the get-code label and on the register button are both sent to the activity's onClick
 * through debouncing listeners. unbind undoes this: it clears the fields, removes both listeners,
 * then lets the base class clear its own bindings. A second unbind throws.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterActivity target;

  private View getCheckCodeView;

  private View registerView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so the layout must already be in place or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    // The base class binds its own views before this class binds the register views.
    super(target, source);

    this.target = target;

    View view;
    // The text passed here names the field and method, so a missing ID produces an error saying
    // what needed it.
    view = Utils.findRequiredView(source, R.id.tv_get_check_code, "field 'getCheckCodeTV' and method 'onClick'");
    target.getCheckCodeTV = Utils.castView(view, R.id.tv_get_check_code, "field 'getCheckCodeTV'", TextView.class);
    getCheckCodeView = view;
    // The debouncing listener drops a repeat click that arrives while the previous one is still
    // being handled, before forwarding the click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mobileET = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mobileET'", EditText.class);
    target.checkCodeET = Utils.findRequiredViewAsType(source, R.id.et_check_code, "field 'checkCodeET'", EditText.class);
    target.pwdET = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'pwdET'", EditText.class);
    target.surePwdET = Utils.findRequiredViewAsType(source, R.id.et_sure_pwd, "field 'surePwdET'", EditText.class);
    target.recommendCodeET = Utils.findRequiredViewAsType(source, R.id.et_recommend_code, "field 'recommendCodeET'", EditText.class);
    // The register button has no field. It is kept only in registerView so that unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Clearing target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getCheckCodeTV = null;
    target.mobileET = null;
    target.checkCodeET = null;
    target.pwdET = null;
    target.surePwdET = null;
    target.recommendCodeET = null;

    getCheckCodeView.setOnClickListener(null);
    getCheckCodeView = null;
    registerView.setOnClickListener(null);
    registerView = null;

    super.unbind();
  }
}
