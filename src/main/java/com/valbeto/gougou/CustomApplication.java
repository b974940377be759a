/*
 * Process-wide setup: publishes the running Application in a static field, sets up Hawk storage
 * and ToastUtil, and runs intSdk (logging plus WeChat API registration) only once a non-empty
 * "first" value has been stored.
 */
package com.valbeto.gougou;

import android.app.Application;
import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valbeto.gougou.utils.ToastUtil;

public class CustomApplication extends Application {
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    public static CustomApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // This must run before the Hawk.get below, which reads from this store.
        Hawk.init(this).build();
        ToastUtil.init(this);
        // The SDKs wait for the user's consent on the login screen ("first"), given once.
        if (!TextUtils.isEmpty(Hawk.<String>get("first"))) {
            intSdk();
        }
    }

    public void intSdk() {
        Logger.addLogAdapter(new AndroidLogAdapter());
        WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true).registerApp(WECHAT_APP_ID);
    }
}
