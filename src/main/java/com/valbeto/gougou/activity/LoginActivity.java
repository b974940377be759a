/*
 * Login screen with two modes switched by a tab: account plus password, or mobile number plus SMS
 * code. Selecting a tab sets the mode index and the grant type and swaps which input layout is
 * visible. The login button validates the inputs for the current mode and sends username, password
 * and grant type through ApiHttpCall. Requesting a code checks the number, requires a block-puzzle
 * check whose result supplies two tokens, and then starts a 60-second countdown and calls the code
 * API. On first launch a non-cancelable agreement dialog must be accepted, otherwise the activity
 * finishes.
 */
package com.valbeto.gougou.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.kongzue.dialog.v3.CustomDialog;
import com.orhanobut.hawk.Hawk;
import com.valbeto.gougou.CustomApplication;
import com.valbeto.gougou.R;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.custom.CheckCodeCountDownTimer;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.utils.ApiHttpCall;
import com.valbeto.gougou.utils.AppUtils;
import com.valbeto.gougou.utils.CommonUtils;
import com.valbeto.gougou.utils.RxUtils;
import com.valbeto.gougou.utils.ToastUtil;
import com.valbeto.gougou.utils.nav.PurviewCall;
import com.valbeto.gougou.utils.verify.VerifyUtils;
import com.valbeto.gougou.utils.verify.widget.BlockPuzzleDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements TabLayout.BaseOnTabSelectedListener{
    @BindView(R.id.tablayout)
    TabLayout tabLayout;

    @BindView(R.id.pwd_layout)
    View pwdView;

    @BindView(R.id.checkcode_layout)
    View checkCodeView;

    @BindView(R.id.et_account)
    EditText accountET;

    @BindView(R.id.et_pwd)
    EditText pwdET;

    @BindView(R.id.tv_get_check_code)
    TextView getCheckCodeTV;

    @BindView(R.id.et_mobile)
    EditText mobileET;

    @BindView(R.id.et_check_code)
    EditText checkCodeET;
    @BindView(R.id.tv_agreement)
    TextView agreementTV;

    /**
     * Tab index of the current mode: 0 is password and 1 is SMS code. It decides which inputs
     * checkData reads.
     */
    int position = 0;
    /**
     * Sent as grant_type with the login request; onTabSelected keeps it in step with position.
     */
    private String grant_type = "password";
    private String account, pwd;
    private String mobile;
    /**
     * Set by the puzzle callback and read by getCheckcode, so a code request only follows a passed
     * puzzle.
     */
    private String token, authenticate;
    CheckCodeCountDownTimer downTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The agreement is shown while no "first" value is stored. Only the dialog's accept button
        // stores it, so declining shows the dialog again on the next launch.
        if (TextUtils.isEmpty(Hawk.<String>get("first"))){
            showAgreementDialog();
        }

        tabLayout.addOnTabSelectedListener(this);
        tabLayout.setTabIndicatorFullWidth(false);
        // 60,000 ms total with 1,000 ms ticks, so 60 ticks; the timer is given the get-code view.
        downTimer = new CheckCodeCountDownTimer(60 * 1000, 1000, getCheckCodeTV);
        agreementTV.setText(getClickableSpan());
        // Without LinkMovementMethod the ClickableSpans in the agreement text would not receive
        // taps.
        agreementTV.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so it does not keep ticking after the activity is gone.
        if (downTimer != null) {
            downTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Reads the inputs for the current mode and stops with a toast on the first empty one. In SMS
     * mode the code is sent in the password slot: with position 1, a mobile number and code "1234"
     * become username=number, password=1234, grant_type=smsCode. Values are trimmed, so input made
     * only of spaces counts as empty.
     */
    private void checkData() {
        account = accountET.getText().toString().trim();
        pwd = pwdET.getText().toString().trim();
        if (position == 1) {
            account = mobileET.getText().toString().trim();
            pwd = checkCodeET.getText().toString().trim();
        }

        if (TextUtils.isEmpty(account)) {
            ToastUtil.hint("err", "账号不能为空");
            return;
        }

        // The empty-secret message depends on the mode: a code in SMS mode, a password otherwise.
        if (TextUtils.isEmpty(pwd)) {
            if (position == 1) {
                ToastUtil.hint("err", "验证码不能为空");
                return;
            } else {
                ToastUtil.hint("err", "密码不能为空");
                return;
            }
        }

        login();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        position = tab.getPosition();
        // On every tab change, non-empty account text is copied (untrimmed) into the mobile field,
        // so a number typed in password mode carries over; an empty account leaves the mobile
        // field as it is.
        account = accountET.getText().toString();
        if (!TextUtils.isEmpty(account)) {
            mobileET.setText(account);
        }
        if (position == 1) { //验证码
            checkCodeView.setVisibility(View.VISIBLE);
            pwdView.setVisibility(View.GONE);
            grant_type = "smsCode";
        } else { //密码
            checkCodeView.setVisibility(View.GONE);
            pwdView.setVisibility(View.VISIBLE);
            grant_type = "password";
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Builds the footer text with two tappable, underlined ranges. Offsets count characters: 7–13
     * covers 勾勾用户协议 and opens ProtocolActivity with from=1, and 14–18 covers 隐私政策 and opens it
     * with from=2. Changing the text means moving these offsets.
     */
    private SpannableString getClickableSpan() {
        SpannableString spannableString = new SpannableString("登录即表示同意勾勾用户协议和隐私政策");
        //设置下划线文字
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(LoginActivity.this, ProtocolActivity.class);
                intent.putExtra("from", 1);
                startActivity(intent);
            }
        }, 7, 13 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置下划线文字
        UnderlineSpan underlineSpan1 = new UnderlineSpan();
        spannableString.setSpan(underlineSpan1, 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(LoginActivity.this, ProtocolActivity.class);
                intent.putExtra("from", 2);
                startActivity(intent);
            }
        }, 14, 18 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * One handler for four views. The ids are distinct, so only one branch runs per click even
     * though the checks are separate ifs.
     */
    @OnClick({R.id.tv_register, R.id.tv_find_password, R.id.btn_login, R.id.tv_get_check_code})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_register) {
            AppUtils.jumpAct(this, RegisterActivity.class);
        }
        if (id == R.id.tv_find_password) {
            AppUtils.jumpActPara(this, FindPasswordActivity.class, "type", 3);
        }
        if (id == R.id.btn_login) {
            checkData();
        }
        if (id == R.id.tv_get_check_code) {
            // Unlike checkData, the number is not trimmed here, so spaces reach both the format
            // check and the request.
            mobile = mobileET.getText().toString();
            if (TextUtils.isEmpty(mobile)){
                ToastUtil.hint("err", "手机号不能为空");
                return;
            }

            if (!CommonUtils.isMobile(mobile)){
                ToastUtil.hint("err", "请输入正确的手机号");
                return;
            }

            // The puzzle result is a comma-separated string: the first part becomes token and the
            // second authenticate, which getCheckcode sends.
            VerifyUtils.blockPuzzleDialog(this, new BlockPuzzleDialog.OnResultsListener() {
                @Override
                public void onResultsClick(String results) {
                    String[] strings = results.split(",");
                    token = strings[0];
                    authenticate = strings[1];
                    ToastUtil.showNewToastTextShort("验证成功");
                    // The countdown starts before the request is made, so it runs whether or not
                    // sending the code succeeds.
                    downTimer.start();
                    getCheckcode();
                }
            });
        }
    }

    /**
     * Takes account, pwd and grant_type as checkData left them. ApiHttpCall handles the response.
     */
    private void login() {
        Map<String, String> map = new HashMap<>();
        map.put("username", account);
        map.put("password", pwd);
        map.put("grant_type", grant_type);
        ApiHttpCall.login(this, map);
    }

    private void getCheckcode() {
        // Sends the mobile number with the puzzle token and authenticate. The call runs on the io
        // scheduler, and the callbacks run on the main thread so the toast can touch the UI. No
        // loading indicator is shown, and onFinish does nothing.
        ApiManager.getInstance().getLoginApi().getPasswordCheckCode(mobile, 2, token, authenticate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(@NonNull BaseResponse baseResponse) {
                        ToastUtil.hint("suc", "验证码发送成功");
                    }

                    @Override
                    public void onFinish(boolean success) {

                    }
                });
    }

    /**
     * Builds the first-launch consent dialog from the agreement_tip string. Ranges 66–78 and 78–90
     * are made tappable and blue, opening ProtocolActivity with from=1 and from=2; they must match
     * that string's text. setCancelable(false) forces a choice between the two buttons.
     */
    private void showAgreementDialog(){
        CustomDialog.build(this, R.layout.dialog_agreement_layout, new CustomDialog.OnBindView() {
            @Override
            public void onBind(final CustomDialog dialog, View v) {
                TextView noBtn = v.findViewById(R.id.btn_no);
                TextView yesBtn = v.findViewById(R.id.btn_yes);
                TextView msgTV = v.findViewById(R.id.tv_msg);

                SpannableString spannableString = new SpannableString(getString(R.string.agreement_tip));

                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intent intent = new Intent(LoginActivity.this, ProtocolActivity.class);
                        intent.putExtra("from", 1);
                        startActivity(intent);
                    }
                }, 66, 78 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intent intent = new Intent(LoginActivity.this, ProtocolActivity.class);
                        intent.putExtra("from", 2);
                        startActivity(intent);
                    }
                }, 78, 90 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_blue)), 66, 78 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_blue)), 78, 90 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                msgTV.setText(spannableString);
                msgTV.setMovementMethod(LinkMovementMethod.getInstance());

                noBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Declining closes the dialog and finishes the login screen.
                        dialog.doDismiss();
                        LoginActivity.this.finish();
                    }
                });
                yesBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.doDismiss();
                        // Accepting stores the first-launch flag before SDK setup, then asks for
                        // storage and camera permissions. The callback ignores whether they were
                        // granted.
                        Hawk.put("first", "first");
                        CustomApplication.application.intSdk();

                        RxUtils.requestAccess(new PurviewCall() {
                            @Override
                            public void apply(boolean b) {
                            }
                        }, LoginActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                    }
                });
            }
        })
                .setAlign(CustomDialog.ALIGN.DEFAULT)
                .setCancelable(false)
                .show();
    }

    @Override
    public void onBackPressed() {
        // System.exit(0) after the normal back handling ends the whole process, not only this
        // activity.
        super.onBackPressed();
        System.exit(0);
    }
}
