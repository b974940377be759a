/*
 * Shows the app's version: the layout comes from getLayoutId, and onCreate sets the title and
 * writes the prefixed version name from AppUtils into tv_version.
 */
package com.valbeto.gougou.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.utils.AppUtils;

/**
 * 关于勾勾
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关于勾勾");
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + AppUtils.getVersionName(this));
    }
}
