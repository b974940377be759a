/*
 * Sets up a WebView to load a page from Config.webUrl and gives that page a JavaScript bridge.
 * initWebView stores the given Js in a static field, turns on JavaScript, turns off caching and
 * zoom, and registers an AndroidJs wrapper under the name "android". It then starts loading
 * Config.webUrl plus path. AndroidJs passes each page-callable method straight through to its Js.
 * Its no-arg constructor reads the static field, so it gets whichever Js the latest initWebView
 * call stored, or null before any call.
 */
package com.valbeto.gougou.utils.webview;

import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valbeto.gougou.config.Config;

/**
 * 对外提供webview 初始化设置
 */
public class WebViewConfig {
    /**
     * Shared by every AndroidJs built with the no-arg constructor, and replaced by each
     * initWebView call.
     */
    static Js js;


    /**
     * 初始化设置
     *
     * @param webView  WebView
     * @param client   client
     * @param path     url
     */
    public static void initWebView(WebView webView, WebViewClient client, String path, Js bridge) {
        js = bridge;
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        // Each page load goes to the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        // Text is drawn at 80 percent of its default size.
        webSettings.setTextZoom(80);
        // Page scripts reach this object as window.android, for example android.setIndex("12"),
        // and can only call methods marked @JavascriptInterface.
        webView.addJavascriptInterface(new AndroidJs(bridge), "android");
        webView.loadUrl(Config.webUrl + path);
        webView.setWebViewClient(client);
    }

    public static class AndroidJs {
        private final Js js;

        public AndroidJs() {
            this(WebViewConfig.js);
        }

        AndroidJs(Js js) {
            this.js = js;
        }

        /**
         * WebView runs these bridge calls on a background thread, not the UI thread, so Js
         * implementations must move any view work onto the main thread.
         */
        @JavascriptInterface
        public void setData(String type, String data) {
            js.setData(type, data);
        }

        @JavascriptInterface
        public void setIndex(String id) {
            js.setIndex(id);
        }

        @JavascriptInterface
        public void collectTopic(String id, String type) {
            js.collectTopic(id, type);
        }

        @JavascriptInterface
        public void graspTopic(String id, String type) {
            js.graspTopic(id, type);
        }

        @JavascriptInterface
        public void printIndexStr(String indexStr) {
            js.printIndexStr(indexStr);
        }

        @JavascriptInterface
        public void deleteTopic(String id,String type){ js.deleteTopic(id, type);}

        @JavascriptInterface
        public void playerVideo(String url, String name) {
            js.playerVideo(url,name);
        }

        @JavascriptInterface
        public void myAnswer(String subIndex){
            js.myAnswer(subIndex);
        }

        @JavascriptInterface
        public void addErrorTag(String tagJson){js.addErrorTag(tagJson);}

        @JavascriptInterface
        public void addErrorBook(String id, boolean isAdd) {
            js.addErrorBook(id, isAdd);
        }
    }
}
