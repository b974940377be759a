/*
 * Shows a paged list of articles fetched 15 per request and appends each new page when the user
 * pulls up to load more. onCreate turns off pull-to-refresh and requests page 1, and onLoadMore
 * requests the next page. Every page is added to articleBeans, the same list the adapter displays.
 * Tapping a child view of an item opens ArticleDActivity with that article's id.
 */
package com.valbeto.gougou.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.valbeto.gougou.R;
import com.valbeto.gougou.adapter.ArticleAdapter;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.model.ArticleBean;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.utils.ApiHttpCall;
import com.valbeto.gougou.utils.AppUtils;
import com.valbeto.gougou.utils.nav.HttpCallObj;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 文章列表
 */
public class ArticleActivity extends BaseActivity implements OnLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.a_rv)
    RecyclerView aRV;

    //=============== 列表刷新
    @BindView(R.id.a_srl)
    SmartRefreshLayout layout;//刷新
    /**
     * Starts at 1 and is pre-incremented in onLoadMore, so the second request asks for page 2.
     */
    int page = 1;//分页
    ArticleAdapter articleAdapter;
    List<ArticleBean.Data> articleBeans = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article;
    }

    //=============== 初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("文章");
        layout.setEnableRefresh(false)
                .setEnableLoadMore(true)
                .setOnLoadMoreListener(this);
        listPage(page);
    }

    //=============== 内容列表
    private void listPage(int page) {
        // The page size of 15 must match the 15 used in the end-of-list check below.
        ApiHttpCall.listPage(this, page, 15, true, new HttpCallObj<ArticleBean>() {
            @Override
            public void callBack(BaseResponse<ArticleBean> obj) {
                // A null or empty page changes nothing, and load-more stays enabled.
                if (obj.getData().getData() != null && obj.getData().getData().size() > 0) {
                    //请求的页数所含条数不小于返回的总数时，停止加载更多
                    if (page * 15 >= obj.getData().getTotal()) {
                        layout.setEnableLoadMore(false);
                    }
                    // Pages accumulate in articleBeans. The layout manager and adapter are
                    // installed over that same list after the first successful page.
                    int start = articleBeans.size();
                    articleBeans.addAll(obj.getData().getData());
                    if (articleAdapter != null) {
                        // The header count is added so that the insert positions line up with the
                        // adapter rows when headers are present.
                        articleAdapter.notifyItemRangeInserted(start + articleAdapter.getHeaderLayoutCount(), obj.getData().getData().size());
                        return;
                    }
                    // Reached only for the first non-empty page, while articleAdapter is still
                    // null.
                    aRV.setLayoutManager(new LinearLayoutManager(ArticleActivity.this));
                    articleAdapter = new ArticleAdapter(R.layout.item_article, articleBeans);
                    aRV.setAdapter(articleAdapter);
                    // The adapter is built once, so the child-click listener is attached once.
                    articleAdapter.setOnItemChildClickListener(ArticleActivity.this);
                }
            }
        });

    }

    //=============== 滑动加载
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The loading indicator closes before the next request starts, not when it returns.
        layout.finishLoadMore();
        // page advances before the request is sent, and nothing in this class moves it back.
        listPage(++page);
    }

    //=================列表点击事件
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes articleBeans directly, which works because the adapter was built over
        // that list.
        AppUtils.jumpActPara(this, ArticleDActivity.class, "id", articleBeans.get(position).getId());
    }

}
