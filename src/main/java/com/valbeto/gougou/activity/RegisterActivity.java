/*
 * Collects a phone number, SMS code, password, password confirmation and an optional invite code,
 * and registers a new account. Tapping the get-code label checks the number, then shows a block
 * puzzle whose result is split into the token and authenticate fields before the SMS code is
 * requested. Tapping register checks every field in order, sends the register request, and on
 * success logs straight in. The login reuses mobile and pwd plus the token and authenticate from
 * the last solved puzzle.
 */
package com.valbeto.gougou.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valbeto.gougou.R;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.custom.CheckCodeCountDownTimer;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.GradeBean;
import com.valbeto.gougou.utils.ApiHttpCall;
import com.valbeto.gougou.utils.CommonUtils;
import com.valbeto.gougou.utils.ToastUtil;
import com.valbeto.gougou.utils.verify.VerifyUtils;
import com.valbeto.gougou.utils.verify.widget.BlockPuzzleDialog;
import com.skydoves.powermenu.PowerMenu;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.tv_get_check_code)
    TextView getCheckCodeTV;//获取验证码
    @BindView(R.id.et_mobile)
    EditText mobileET;//手机号
    @BindView(R.id.et_check_code)
    EditText checkCodeET;//验证码
    @BindView(R.id.et_pwd)
    EditText pwdET;//密码
    @BindView(R.id.et_sure_pwd)
    EditText surePwdET;//确认密码
    @BindView(R.id.et_recommend_code)
    EditText recommendCodeET;//邀请码
    /**
     * Runs the 60-second wait on the get-code label. It is created in onCreate and cancelled in
     * onDestroy so it stops ticking after the screen is gone.
     */
    private CheckCodeCountDownTimer downTimer;
    /**
     * These hold the last values read from the inputs. mobile is read again on both the get-code
     * and the register click, so getCheckcode and login use whichever read came last.
     */
    private String mobile, checkCode, pwd, surePwd, recommendCode;
    private int gradeCode;
    /**
     * token and authenticate are set only by the puzzle callback and stay null until a puzzle has
     * been solved on this screen.
     */
    private String token; //点验通行证
    private String authenticate; // 点验验证码

    PowerMenu powerMenu;
    List<GradeBean> gradeList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("注册");

        // The countdown lasts 60000 ms with a 1000 ms tick, so it ticks 60 times.
        downTimer = new CheckCodeCountDownTimer(60000, 1000, getCheckCodeTV);
    }

    @Override
    protected void onDestroy() {
        if (downTimer != null) {
            downTimer.cancel();
        }
        super.onDestroy();
    }


    @OnClick({R.id.tv_get_check_code,  R.id.btn_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_check_code:
                // Unlike the fields read in register, the number is not trimmed here.
                mobile = mobileET.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.hint("err", "手机号不能为空");
                    return;
                }
                if (!CommonUtils.isMobile(mobile)) {
                    ToastUtil.hint("err", "请输入正确的手机号");
                    return;
                }
                // The SMS code is requested only after the puzzle reports success, so each code
                // request passes through a new puzzle.
                VerifyUtils.blockPuzzleDialog(this, new BlockPuzzleDialog.OnResultsListener() {
                    @Override
                    public void onResultsClick(String msg) {
                        // The result is split on commas: the first part becomes the token and the
                        // second becomes authenticate, so "a,b" gives token "a" and authenticate
                        // "b".
                        String[] str = msg.split(",");
                        token = str[0];
                        authenticate = str[1];
                        ToastUtil.showNewToastTextShort("验证成功");
                        getCheckcode();
                    }
                });


                break;


            case R.id.btn_register:
                register();
                break;
        }
    }

    private void register() {
        // These inputs are trimmed, so surrounding spaces never count toward the length or
        // equality checks below.
        checkCode = checkCodeET.getText().toString().trim();
        pwd = pwdET.getText().toString().trim();
        surePwd = surePwdET.getText().toString().trim();
        recommendCode = recommendCodeET.getText().toString().trim();
        mobile = mobileET.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.hint("err", "手机号不能为空");
            return;
        }
        if (!CommonUtils.isMobile(mobile)) {
            ToastUtil.hint("err", "请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(checkCode)) {
            ToastUtil.hint("err", "验证码不能为空");
            return;
        }
        // After trimming, the code must be exactly 6 characters, so "12345" and "1234567" are both
        // rejected before any request is sent.
        if (checkCode.length() != 6) {
            ToastUtil.hint("err", "验证码不正确");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.hint("err", "密码不能为空");
            return;
        }
        if (!CommonUtils.isRightPwd(pwd)) {
            ToastUtil.hint("err", "密码不合法");
            return;
        }

        if (TextUtils.isEmpty(surePwd)) {
            ToastUtil.hint("err", "确认密码不能为空");
            return;
        }
        // The comparison runs on the trimmed strings, so "abc " and "abc" count as equal.
        if (!pwd.equals(surePwd)) {
            ToastUtil.hint("err", "两次密码不一致");
            return;
        }
        // This is reached only when every check has passed. The invite code is not checked at all
        // because it is optional.
        goRegister();
    }

    private void goRegister() {

        Map<String,String> map = new HashMap<>();
        map.put("phoneNumber", mobile);
        map.put("validateCode", checkCode);
        map.put("password", pwd);
        // The inviteCode key is added only when the invite code is non-empty, so a blank input
        // leaves it out of the request.
        if(!TextUtils.isEmpty(recommendCode)){
            map.put("inviteCode", recommendCode);
        }
        ApiManager.getInstance().getLoginApi().register(map).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(RegisterActivity.this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The loading view is shown as soon as the request is subscribed and
                        // hidden in onFinish.
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse model) {
                        ToastUtil.hint("suc", "注册成功");
                        // Logs in right away with the number and password that were just
                        // registered.
                        login();

                    }

                    @Override
                    public void onFinish(boolean isSuccess) {
                        dismissLoading();
                    }
                });
    }

    private void getCheckcode() {
        // Sends the number from the last get-code click together with the token and authenticate
        // just taken from the puzzle.
        ApiManager.getInstance().getLoginApi().getCheckCode(mobile, token, authenticate).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(RegisterActivity.this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse model) {
                        // The countdown starts only when the server accepts the request.
                        downTimer.start();
                        ToastUtil.hint("suc", "验证码发送成功");

                    }

                    @Override
                    public void onFinish(boolean isSuccess) {
                    }
                });
    }




    /**
     * Builds a password-grant login in which the phone number serves as the username, and adds the
     * puzzle token and authenticate. ApiHttpCall.login then performs the call.
     */
    private void login(){
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("username", mobile);
        dataMap.put("password", pwd);
        dataMap.put("token", token);
        dataMap.put("authenticate", authenticate);
        dataMap.put("grant_type", "password");
        ApiHttpCall.login(this, dataMap);
    }




}
