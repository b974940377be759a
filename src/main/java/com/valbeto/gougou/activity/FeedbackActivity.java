/*
 * Shows a feedback screen whose submit button only shows a success toast and closes the screen;
 * the shown code reads and sends no input.
 */
package com.valbeto.gougou.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.utils.ToastUtil;

/**
 * 意见反馈
 *
 */

public class FeedbackActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("意见反馈");
    }

    @OnClick({R.id.btn_submit})
    public void onClick(View view) {
        // btn_submit is the only id routed here, so any other view falls through and nothing
        // happens.
        switch (view.getId()) {
            case R.id.btn_submit:
                ToastUtil.showTextShort("提交成功");
                finish();
                break;
        }
    }
}
