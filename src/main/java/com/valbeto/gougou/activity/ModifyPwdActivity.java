/*
 * Password-change screen: supplies its layout id to BaseActivity and sets the title in onCreate
 * after the superclass setup has run.
 */
package com.valbeto.gougou.activity;

import android.os.Bundle;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity;

/**
 * 修改密码
 */
public class ModifyPwdActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("修改密码");
    }
}
