/*
 * Shows one of the app's agreement pages in a WebView, choosing the URL and the screen title from
 * the integer "from" extra of the launching intent.
 */
package com.valbeto.gougou.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.config.Config;

public class ProtocolActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView mWebView;

    @Override
    protected int getLayoutId() {


        return R.layout.activity_protocol;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWebview();
    }

    //初始化web
    private void initWebview() {

        // Caching is off, so each page is fetched fresh; text is decoded as UTF-8 by default and
        // pages may run JavaScript.
        final WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setJavaScriptEnabled(true); //支持js
        String Url = "";
        // Values 1 to 4 each pick one page and title. The checks are separate ifs but test
        // distinct values, so at most one runs; any other value leaves Url as initialised and the
        // title unchanged.
        int from = getIntent().getIntExtra("from", 0);
        if (from == 1) {
            setTitle("勾勾用户协议");
            Url = Config.h5Url + "UserProtocol.html";
        }

        if (from == 2) {
            setTitle("勾勾隐私协议");
            Url = Config.infoUrl + "userProtectInfo.html?type=1";
        }

        if (from == 3) {
            setTitle("会员服务协议");
            Url = Config.h5Url + "member-service-agreement.html";
        }

        if (from == 4) {
            setTitle("自动续费服务协议");
            Url = Config.h5Url + "automatic-renewal.html";
        }

        //加载web连接
        mWebView.loadUrl(Url);

    }

}
