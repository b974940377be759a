/*
 * Lists knowledge points for one subject and study from the server and opens AnswerActivity for a
 * tapped item. The codes and logo come from the fragment arguments in onAttach. initView builds
 * the list and requests page 1, and changeList requests later pages. Each response replaces the
 * adapter's contents, so the list shows one page at a time rather than accumulating.
 */
package com.valbeto.gougou.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbeto.gougou.R;
import com.valbeto.gougou.activity.AnswerActivity;
import com.valbeto.gougou.adapter.KnowledgeAdapter;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseFragment;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.KnowledgeBean;
import com.valbeto.gougou.utils.EmptyViewUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubjectFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv_kp)
    RecyclerView kpRV;

    private int gradeCode;
    private int subjectCode;
    private String logo;
    private int studyId;

    KnowledgeAdapter adapter;

    private int page = 1;
    private int pageSize = 10;

    /**
     * Total reported by the last successful response; it stays 0 until then, so changeList does
     * nothing before the first page arrives.
     */
    int total;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        // With no arguments, the codes stay 0 and logo stays null.
        if (null != arguments) {
            gradeCode = arguments.getInt("gradeCode");
            subjectCode = arguments.getInt("subjectCode");
            studyId = arguments.getInt("studyId");
            logo = arguments.getString("logo");
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_subject;
    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        kpRV.setLayoutManager(layoutManager);
        // Starts with no data until getData fills it; logo is handed to the adapter for its rows.
        adapter = new KnowledgeAdapter(R.layout.item_knowledge_layout, null, logo);
        kpRV.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        getData();
    }

    private void getData() {
        // page and pageSize go out as page and size, so the increment in changeList selects the
        // next page.
        Map<String, Integer> param = new HashMap<>();
        param.put("subjectId", subjectCode);
        param.put("studyId", studyId);
        param.put("page", page);
        param.put("size", pageSize);
        ApiManager.getInstance().getStudyApi().getKpList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<KnowledgeBean>>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        getAppActivity().showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<KnowledgeBean> response) {
                        // A null list leaves total and the shown rows unchanged and sets the empty
                        // view instead.
                        if (null != response.getData().getData()) {
                            total = response.getData().getTotal();
                            // replaceData swaps in the new page rather than appending it.
                            adapter.replaceData(response.getData().getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.setEmptyView(EmptyViewUtil.getEmptyView(getContext(), 0, null));
                        }
                    }

                    @Override
                    public void onFinish(boolean isError) {
                        // Guarded because the activity may be gone when the request ends.
                        if (getAppActivity() != null)
                            getAppActivity().dismissLoading();
                    }
                });
    }

    public void changeList() {
        // Advances only while the current page's end is below total. With pageSize 10 and total
        // 25, page 2 (10 < 25) and page 3 (20 < 25) load, but page 4 (30 < 25) does not.
        if (page * pageSize < total) {
            page++;
            getData();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses the adapter passed to the callback, so position indexes the rows currently shown.
        List<KnowledgeBean.DataBean> data = adapter.getData();
        Intent intent = new Intent(getContext(), AnswerActivity.class);
        intent.putExtra("kpId", data.get(position).getId());
        intent.putExtra("difficult", data.get(position).getDifficultyInt());
        intent.putExtra("subjectId", subjectCode);
        // moduleId is always 3 from this screen.
        intent.putExtra("moduleId", 3);
        startActivity(intent);
    }
}
