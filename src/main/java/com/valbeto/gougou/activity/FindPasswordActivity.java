/*
 * Runs one SMS-code form for three flows, chosen by the intent's type extra: 3 for a forgotten
 * password, 2 for changing the stored account's password, and 4 for binding a new mobile number.
 * Requesting a code needs a valid mobile and a passed block-puzzle check, whose token and
 * authenticate values go with the request. A successful request starts a 60-second countdown. The
 * next-step button checks the form, then type 4 calls the account-update API, and any other type
 * verifies the code and hands the mobile to SettingPasswordActivity.
 */
package com.valbeto.gougou.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.hawk.Hawk;
import com.valbeto.gougou.R;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.custom.CheckCodeCountDownTimer;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.utils.AppUtils;
import com.valbeto.gougou.utils.CommonUtils;
import com.valbeto.gougou.utils.ToastUtil;
import com.valbeto.gougou.utils.verify.VerifyUtils;
import com.valbeto.gougou.utils.verify.widget.BlockPuzzleDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 找回密码
 */

public class FindPasswordActivity extends BaseActivity {

    @BindView(R.id.et_mobile)
    EditText mobileET;
    @BindView(R.id.btn_next_step)
    Button btn_next_step;
    @BindView(R.id.et_check_code)
    EditText checkCodeET;
    @BindView(R.id.tv_get_check_code)
    TextView getCheckCodeTV;
    private String mobile;
    private String checkCode;
    /**
     * Created in initViews and cancelled in onDestroy, so the countdown stops with the screen.
     */
    CheckCodeCountDownTimer downTimer;
    /**
     * Overwritten in initViews from the intent, with 2 used when the extra is missing, so this
     * initial 3 is never read.
     */
    int type=3;
    /**
     * token and authenticate are filled from the puzzle dialog result and sent with the code
     * request.
     */
    private String token;
    private String authenticate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * 初始化
     */
    private void initViews() {

        type = getIntent().getIntExtra("type",2);
        // The three checks are independent. Any other type keeps the default title and, on submit,
        // goes to code verification like types 2 and 3.
        if (type ==3){
            setTitle("忘记密码");
        }
        if (type==4){
            setTitle(getString(R.string.up_mobile));
            btn_next_step.setText("绑定");
        }
        if (type==2){
            setTitle("修改密码");
            // For a password change the account is fixed: the field shows the stored user_account
            // value and cannot take focus.
            mobileET.setFocusable(false);
            mobileET.setText(Hawk.get("user_account")+"");
        }
        // 60 000 ms in total with a 1000 ms tick, so the countdown on getCheckCodeTV runs for
        // about 60 one-second steps.
        downTimer = new CheckCodeCountDownTimer(60 * 1000, 1000, getCheckCodeTV);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        downTimer.cancel();
    }

    @OnClick({R.id.btn_next_step, R.id.tv_get_check_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next_step:
                // The fields are read again on each tap, so the latest contents are checked and
                // sent.
                mobile = mobileET.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.hint("err", "手机号不能为空");
                    return;
                }
                checkCode = checkCodeET.getText().toString();
                if (TextUtils.isEmpty(checkCode)) {
                    ToastUtil.hint("err", "验证码不能为空");
                    return;
                }
                // Only codes of exactly six characters pass; for example, "12345" or "1234567" is
                // rejected before any request is made.
                if (checkCode.length() != 6) {
                    ToastUtil.hint("err", "验证码不正确");
                    return;
                }

                if (type==4){
                    updateUserAccount();
                }else {
                    verifyCheckCode();
                }
                break;
            case R.id.tv_get_check_code:
                mobile = mobileET.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.hint("err", "手机号不能为空");
                    return;
                }
                // The format check runs before the puzzle opens, so a malformed number never
                // reaches the dialog or the server.
                if (!CommonUtils.isMobile(mobile)) {
                    ToastUtil.hint("err", "请输入正确的手机号");
                    return;
                }

                VerifyUtils.blockPuzzleDialog(FindPasswordActivity.this, new BlockPuzzleDialog.OnResultsListener() {
                    @Override
                    public void onResultsClick(String result) {
                        // The part before the first comma becomes token and the part after it
                        // becomes authenticate; both are kept in fields for getCheckcode.
                        String[] split = result.split(",");
                        token = split[0];
                        authenticate = split[1];
                        //成功操作
                        ToastUtil.showNewToastTextShort("验证成功");
                        getCheckcode();
                    }
                });
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCheckcode() {
        // Sends the mobile read at the tap, the current type and the two puzzle values. Results
        // are observed on the main thread because onSuccess starts the timer on a view.
        ApiManager.getInstance().getLoginApi()
                .getPasswordCheckCode( mobile, type, token, authenticate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves it idle.
                        downTimer.start();
                        ToastUtil.hint("suc", "验证码发送成功");
                    }

                    @Override
                    public void onFinish(boolean success) {
                    }
                });
    }

    /**
     * 查询验证码是否正确
     */
    private void verifyCheckCode() {
        // Checks the entered code against the mobile typed at submit time; the flow moves on only
        // on success.
        ApiManager.getInstance().getLoginApi()
                .verifyCheckCode(mobile, checkCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        AppUtils.jumpActPara(FindPasswordActivity.this, SettingPasswordActivity.class, "mobile", mobile);
                    }

                    @Override
                    public void onFinish(boolean success) {
                    }
                });
    }
    /**
     * 修改绑定手机
     */
    private void updateUserAccount() {
        ApiManager.getInstance().getStudyApi()
                .updateUserAccount(mobile, checkCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtil.hint("suc", "更换成功，请重新登录");
                        // The bound number has changed, so the user is logged out, matching the
                        // toast that asks them to log in again.
                        AppUtils.logout(FindPasswordActivity.this);
                    }

                    @Override
                    public void onFinish(boolean success) {
                    }
                });
    }
}
