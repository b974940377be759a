/*
 * Hands a PhotograpBean to a web page. newInstance stores the bean in the fragment arguments as a
 * Serializable. Once the view exists, onViewCreated reads it back and sets up the WebView through
 * WebViewConfig.initWebView with the path /searchTopicDetail and a Js object. When the page
 * finishes loading, the bean is sent to it as JSON.
 */
package com.valbeto.gougou.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseFragment;
import com.valbeto.gougou.model.PhotograpBean;
import com.valbeto.gougou.utils.webview.Js;
import com.valbeto.gougou.utils.webview.WebViewConfig;

/**
 * One search result, rendered by the search detail page.
 */
public class CameraQuestionFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";

    public static Fragment newInstance(PhotograpBean bean, String param2) {
        CameraQuestionFragment fragment = new CameraQuestionFragment();
        Bundle args = new Bundle();
        // putSerializable accepts the bean because PhotograpBean implements Serializable;
        // onViewCreated reads it back under the same key.
        args.putSerializable(ARG_PARAM1, bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_camera_question;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PhotograpBean bean = (PhotograpBean) getArguments().getSerializable(ARG_PARAM1);
        WebView webView = view.findViewById(R.id.webview);
        WebViewConfig.initWebView(webView, new WebViewClient() {
            @Override
            public void onPageFinished(WebView v, String url) {
                // Gson renders the bean as a JSON object literal, which is valid as a JavaScript
                // argument, so renderTopic receives the bean's fields directly. A null bean is
                // rendered as null.
                webView.evaluateJavascript("javascript:renderTopic(" + new Gson().toJson(bean) + ")", null);
            }
        }, "/searchTopicDetail", new Js());
    }
}
