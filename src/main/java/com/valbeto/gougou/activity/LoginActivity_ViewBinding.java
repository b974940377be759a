/*
 * Binds the LoginActivity layout's views into its fields and routes clicks on four views to its
 * onClick. The get-code view is both a field and a click target. The register, find-password and
 * login views get only listeners. The tabs, both input layouts, the four inputs and the agreement
 * text get only fields. unbind nulls the fields, detaches the four listeners and then releases the
 * base binding; a second call throws.
 */
package com.valbeto.gougou.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  private View getCheckCodeView;

  private View registerView;

  private View findPasswordView;

  private View loginView;

  /**
   * Searches from the decor view, so the content view must already be set.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // Each lookup fails with the quoted field name if the id is missing or the view has another
    // type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.pwdView = Utils.findRequiredView(source, R.id.pwd_layout, "field 'pwdView'");
    target.checkCodeView = Utils.findRequiredView(source, R.id.checkcode_layout, "field 'checkCodeView'");
    target.accountET = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'accountET'", EditText.class);
    target.pwdET = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'pwdET'", EditText.class);
    // Looked up once and used twice: cast for the field, and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_get_check_code, "field 'getCheckCodeTV' and method 'onClick'");
    target.getCheckCodeTV = Utils.castView(view, R.id.tv_get_check_code, "field 'getCheckCodeTV'", TextView.class);
    getCheckCodeView = view;
    // Each DebouncingOnClickListener filters rapid repeat clicks and passes the view, so onClick
    // can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mobileET = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mobileET'", EditText.class);
    target.checkCodeET = Utils.findRequiredViewAsType(source, R.id.et_check_code, "field 'checkCodeET'", EditText.class);
    target.agreementTV = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'agreementTV'", TextView.class);
    // These views only carry a click listener, so the message names only the method.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_password, "method 'onClick'");
    findPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy keeps the target reachable after this.target is nulled; a null target means
    // unbind already ran.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.pwdView = null;
    target.checkCodeView = null;
    target.accountET = null;
    target.pwdET = null;
    target.getCheckCodeTV = null;
    target.mobileET = null;
    target.checkCodeET = null;
    target.agreementTV = null;

    // Listeners are detached through the stored references, since the activity's fields are
    // already cleared.
    getCheckCodeView.setOnClickListener(null);
    getCheckCodeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    findPasswordView.setOnClickListener(null);
    findPasswordView = null;
    loginView.setOnClickListener(null);
    loginView = null;

    super.unbind();
  }
}
