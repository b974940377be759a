/*
 * Sets a password for the mobile number passed in the intent and then signs the user in with it.
 * onClick checks, in order, that the password is present and valid, that the confirmation is
 * present and that both match, stopping at the first failure with an error hint. Only after every
 * check passes does savePassword call the login API on an IO thread; its success handler runs on
 * the main thread and calls login, which sends username, password and the password grant through
 * ApiHttpCall.login.
 */
package com.valbeto.gougou.activity;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.valbeto.gougou.R;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.custom.CustomizePasEditText;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.utils.ApiHttpCall;
import com.valbeto.gougou.utils.CommonUtils;
import com.valbeto.gougou.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SettingPasswordActivity extends BaseActivity {

    @BindView(R.id.pwd)
    CustomizePasEditText pwd;
    @BindView(R.id.sure_pwd)
    CustomizePasEditText surePwd;

    private String mobile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("设置密码");
        // Mobile number that both the save request and the later login use as the user name; it is
        // null if the caller sent no "mobile" extra.
        mobile = getIntent().getStringExtra("mobile") ;
    }

    @OnClick(R.id.btn_finish)
    public void onClick() {
        if (TextUtils.isEmpty(pwd.getText())) {
            ToastUtil.hint("err", "密码不能为空");
            return;
        }
        // Format rules live in CommonUtils.isRightPwd; only the first field is checked, since the
        // confirmation must then equal it exactly.
        if (!CommonUtils.isRightPwd(pwd.getText())) {
            ToastUtil.hint("err", "密码不合法");
            return;
        }
        if (TextUtils.isEmpty(surePwd.getText())) {
            ToastUtil.hint("err", "确认密码不能为空");
            return;
        }
        // Exact string comparison, so case or trailing spaces count as a mismatch.
        if (!pwd.getText().equals(surePwd.getText())) {
            ToastUtil.hint("err", "两次密码不一致");
            return;
        }

        savePassword();
    }

    /**
     * 设置密码
     */
    private void savePassword() {
        // Uses the field values at tap time; the request runs on an IO thread and results are
        // delivered on the main thread.
        ApiManager.getInstance().getLoginApi().savePassword(mobile,pwd.getText())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse model) {
                        ToastUtil.hint("suc","密码设置成功");
                        // Login happens only after the server accepts the new password, using the
                        // same field value just saved.
                        login();
                    }

                    @Override
                    public void onFinish(boolean success) {

                    }
                });
    }

    /**
     * 登录
     */
    private void login() {
        // Standard resource-owner password grant fields: the mobile number as username, the new
        // password and grant_type "password".
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("username", mobile);
        paramsMap.put("password", pwd.getText());
        paramsMap.put("grant_type", "password");
        ApiHttpCall.login(this, paramsMap);
    }
}
