/*
 * Lists live courses page by page, fetches the next page as the user scrolls to the end, and opens
 * a detail screen for a tapped item. page holds the page number to request. pageList fetches that
 * page, and its callback either replaces page 1 or appends later pages to liveBeans, which the
 * adapter shows. Coming back from the detail screen with request code 1 resets to page 1 and
 * reloads.
 */
package com.valbeto.gougou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.valbeto.gougou.R;
import com.valbeto.gougou.adapter.LiveAdapter;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.LiveBean;
import com.valbeto.gougou.utils.ApiHttpCall;
import com.valbeto.gougou.utils.AppUtils;
import com.valbeto.gougou.utils.EmptyViewUtil;
import com.valbeto.gougou.utils.nav.HttpCallObj;

import java.util.ArrayList;
import java.util.List;

public class LiveActivity extends BaseActivity implements OnLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.live_srl)//下拉加载刷新
            SmartRefreshLayout live_srl;
    @BindView(R.id.live_rv)//直播列表
            RecyclerView live_rv;

    /**
     * Counted from 1. It is raised before each load-more request and reset to 1 after returning
     * from the detail screen.
     */
    int page = 1;

    LiveAdapter liveAdapter;

    /**
     * The same list instance is handed to the adapter and indexed in onItemChildClick, so the
     * adapter and the click handler see the same entries.
     */
    List<LiveBean.Data> liveBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("直播课");
        live_rv.setLayoutManager(new LinearLayoutManager(this));
        liveAdapter = new LiveAdapter(R.layout.item_live, liveBeans);
        live_rv.setAdapter(liveAdapter);
        liveAdapter.setOnItemChildClickListener(this);
        // Pull-to-refresh is off, so new pages arrive only through load-more, and a reload happens
        // only via onActivityResult.
        live_srl.setEnableRefresh(false).setEnableLoadMore(true).setOnLoadMoreListener(this);
        pageList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The load-more indicator is closed at once, before the request returns. The page number
        // is raised first so the request asks for the next page.
        refreshLayout.finishLoadMore();
        page++;
        pageList();
    }

    private void pageList() {
        ApiHttpCall.pageList(this, new HttpCallObj<LiveBean>() {
            @Override
            public void callBack(BaseResponse<LiveBean> response) {
                // A null body or an empty page goes to the else branch.
                if (response.getData() != null && response.getData().getData().size() > 0) {
                    // 只有第一页时清空，之后的页追加到列表
                    if (page == 1) {
                        liveBeans.clear();
                    }
                    liveBeans.addAll(response.getData().getData());
                    // If the server reports a total of 25 and the list now holds 25 entries, 25 >=
                    // 25 turns load-more off, so no request is made past the last page.
                    if (liveBeans.size() >= response.getData().getTotal()) {
                        live_srl.setEnableLoadMore(false);
                    }
                    liveAdapter.setNewData(liveBeans);
                } else {
                    // An empty or missing page ends paging, whether it is the first page or a
                    // later one.
                    live_srl.setEnableLoadMore(false);
                    liveAdapter.setEmptyView(EmptyViewUtil.getEmptyView(
                            LiveActivity.this, R.mipmap.ic_no_data, "暂无直播记录"
                    ));
                }
            }
        }, page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        TextView textView = (TextView) view.findViewById(R.id.register_now_btn);
        Intent intent = new Intent(this, LiveDetaActivity.class);
        // position indexes liveBeans directly, because the adapter was built on this same list.
        intent.putExtra("id", liveBeans.get(position).getLiveId());
        // Request code 1 is what onActivityResult checks to trigger a reload.
        AppUtils.jumpActIntent(this, intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code triggers the reload, including a cancelled one. Load-more is turned back
        // on because the last page may have disabled it.
        if (requestCode == 1) {
            page = 1;
            live_srl.setEnableLoadMore(true);
            pageList();
        }
    }
}
