/*
 * Shows the stored phone account and guards changing it with a password check. The replace button
 * opens an input dialog. Non-empty input goes to checkPwd, and empty input gets a toast. A
 * successful check opens FindPasswordActivity with type 4, with a loading indicator shown while
 * the request runs.
 */
package com.valbeto.gougou.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.TextInfo;
import com.kongzue.dialog.v3.InputDialog;
import com.orhanobut.hawk.Hawk;
import com.valbeto.gougou.R;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.utils.AppUtils;
import com.valbeto.gougou.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MobileActivity extends BaseActivity {
    @BindView(R.id.tv_mobile)
    TextView mobileTV;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的手机");
        initView();
    }

    private void initView(){
        // The number comes from the value stored under "user_account", not from a request.
        String mobile = Hawk.get("user_account");
        mobileTV.setText("手机号: " + mobile);
    }

    /**
     * Bound without parameters, so the binding calls it with no view.
     */
    @OnClick({R.id.btn_replace})
    public void onClick() {
        InputDialog.build(this)
                .setButtonTextInfo(new TextInfo())
                .setTitle("")
                .setMessage("验证密码")
                .setMessageTextInfo(new TextInfo().setFontSize(18))
                .setHintText("请输入密码")
                .setOkButton("确定", new OnInputDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                        // Only non-empty input starts the request. The listener returns false on
                        // both paths.
                        if (!TextUtils.isEmpty(inputStr)){
                            checkPwd(inputStr);
                        }else{
                            ToastUtil.makeText("密码不能为空", Toast.LENGTH_SHORT).show();
                        }
                        return false;
                    }
                })
                .setCancelButton("取消")
                .show();
    }

    /**
     * Sends the password to the check endpoint on the io scheduler and handles the result on the
     * main thread. Navigation happens only in onSuccess.
     */
    private void checkPwd(String psw){
        ApiManager.getInstance().getStudyApi().checkPwd(psw)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        // Loading is shown as soon as the request is subscribed.
                        MobileActivity.this.showLoading();
                    }

                    @Override
                    public void onSuccess(@NonNull BaseResponse baseResponse) {
                        AppUtils.jumpActPara(MobileActivity.this, FindPasswordActivity.class, "type", 4);
                    }

                    @Override
                    public void onFinish(boolean success) {
                        // onFinish runs with a success flag, and the loading indicator is hidden
                        // here whatever the result.
                        MobileActivity.this.dismissLoading();
                    }
                });
    }
}
