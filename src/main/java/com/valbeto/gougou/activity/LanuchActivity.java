/*
 * Shows a launch screen, then after two seconds opens the login screen when no token is stored, or
 * the main screen when one is. onCreate reads the token through Hawk and posts a delayed message.
 * The handler picks the destination from the message code. onDestroy removes any pending message,
 * so no switch happens after the activity is gone.
 */
package com.valbeto.gougou.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;
import com.valbeto.gougou.MainActivity;
import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.utils.AppUtils;
import com.valbeto.gougou.utils.StatusBarUtils;

public class LanuchActivity extends BaseActivity {
    /**
     * Code 1000 goes to LoginActivity and 1001 goes to MainActivity. Any other code is ignored.
     */
    private Handler mBranchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    AppUtils.finish(LanuchActivity.this, LoginActivity.class);
                    break;
                case 1001:
                    AppUtils.finish(LanuchActivity.this, MainActivity.class);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.white));
        comeOn();
    }

    private static volatile boolean isRequest;

    private void comeOn() {
        String token = Hawk.get("token");
        // isEmpty is true for both null and an empty string, so a missing token key also leads to
        // login.
        if (TextUtils.isEmpty(token)) {
            // The delay is 2 * 1000 = 2000 ms, which is two seconds.
            mBranchHandler.sendEmptyMessageDelayed(1000, 2*1000);
        } else {
            mBranchHandler.sendEmptyMessageDelayed(1001, 2*1000);
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message. This must run before the field
        // is nulled, while the handler can still be reached.
        mBranchHandler.removeCallbacksAndMessages(null);
        mBranchHandler = null;
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lanuch;
    }
}
