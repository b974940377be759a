/*
 * Shows one article. It reads the "id" extra, fetches the article with that id, sets the screen
 * title from it and renders its HTML content in the WebView.
 */
package com.valbeto.gougou.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.model.ArticleDBean;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.utils.ApiHttpCall;
import com.valbeto.gougou.utils.nav.HttpCallObj;

public class ArticleDActivity extends BaseActivity {
    @BindView(R.id.a_wv)
    WebView wv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_d;
    }

    //=============== 初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the "id" extra is missing, the request is sent with id 0.
        detail(getIntent().getIntExtra("id", 0));
    }

    //=============== 查看内容详情
    private void detail(int id) {
        ApiHttpCall.detail(this, id, new HttpCallObj<ArticleDBean>() {
            @Override
            public void callBack(BaseResponse<ArticleDBean> obj) {
                // A null body leaves the screen untitled and blank. A null content still sets the
                // title.
                if (obj.getData() != null) {
                    setTitle(obj.getData().getTitle());
                    if (obj.getData().getContent() != null) {
                        // The content string is rendered as HTML in UTF-8, with no base URL and no
                        // history URL.
                        wv.loadDataWithBaseURL(null, obj.getData().getContent(),
                                "text/html", "utf-8", null);
                    }
                }
            }
        });
    }
}
