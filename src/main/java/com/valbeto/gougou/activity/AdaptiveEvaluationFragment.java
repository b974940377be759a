/*
 * Shows a tree of knowledge points for one study and subject, and opens AnswerActivity when a leaf
 * is tapped. On creation it reads the ids from Hawk, attaches a SimpleTreeAdapter to the list and
 * requests the tree from the study API. Each response is flattened depth-first into flatNodes,
 * which feeds the adapter and supplies the difficulty of a clicked row. EvaluationFragment calls
 * update to switch ids and reload.
 */
package com.valbeto.gougou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.orhanobut.hawk.Hawk;
import com.valbeto.gougou.R;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseFragment;
import com.valbeto.gougou.custom.tree.Node;
import com.valbeto.gougou.custom.tree.SimpleTreeAdapter;
import com.valbeto.gougou.custom.tree.TreeViewAdapter;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.KnowledgeListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 自适应测试
 */
public class AdaptiveEvaluationFragment extends BaseFragment implements TreeViewAdapter.OnTreeNodeClickListener {

    @BindView(R.id.lv_tree)
    ListView treeLV;

    List<KnowledgeListBean> data = new ArrayList<>();
    List<Integer> positions = new ArrayList<>();
    /**
     * Every node of data in depth-first order, parents before children; rebuilt on each load and
     * indexed by list position in onClick.
     */
    List<KnowledgeListBean> flatNodes = new ArrayList<>();
    SimpleTreeAdapter<KnowledgeListBean> adapter;

    private int moduleId;

    private int studyId;

    private int subjectId;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_adaptive_evaluation;
    }

    public AdaptiveEvaluationFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initDatas();
        getData();
    }

    private void initDatas() {
        // studyId must already be stored, because the stored value is unboxed into an int;
        // subjectId stays 0 when nothing is stored under subject_code.
        studyId = Hawk.get("studyId");
        if (Hawk.get("subject_code") != null) {
            subjectId = Hawk.get("subject_code");
        }
        try {
            // The adapter starts on the still-empty data list and is filled later by getData; the
            // constructor declares IllegalAccessException, which is only printed here.
            adapter = new SimpleTreeAdapter<KnowledgeListBean>(getContext(), treeLV, data, 0);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        treeLV.setAdapter(adapter);
        adapter.setListener(this);
    }

    private void getData() {
        ApiManager.getInstance().getStudyApi().getFirstTreeList(studyId, subjectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<KnowledgeListBean>>>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator goes up before the request runs and comes down in
                        // onFinish, which first checks that the activity is not null.
                        getAppActivity().showLoading();
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<KnowledgeListBean>> data) {
                        // A null payload leaves the tree as it was. Otherwise flatNodes is rebuilt
                        // and handed to the adapter.
                        if (data.getData() != null) {
                            AdaptiveEvaluationFragment.this.data = data.getData();
                            // Cleared before flattening because covertData only appends; without
                            // it, a reload would duplicate every node.
                            flatNodes.clear();
                            covertData(AdaptiveEvaluationFragment.this.data);
                            if (adapter != null) {
                                adapter.setData(flatNodes, -1);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFinish(boolean success) {
                        if (getAppActivity() != null) {
                            getAppActivity().dismissLoading();
                        }
                    }
                });
    }

    @Override
    public void onClick(Node node, int position) {
        if (node.isLeaf()) {
            Intent intent = new Intent(getContext(), AnswerActivity.class);
            intent.putExtra("kpId", node.getId());
            // position is used directly as an index into flatNodes, so it must match the row order
            // given to the adapter in setData.
            intent.putExtra("difficult", flatNodes.get(position).getDifficultyInt());
            intent.putExtra("subjectId", subjectId);
            startActivity(intent);
        }
    }

    // 数据转换
    private void covertData(List<KnowledgeListBean> data) {
        // Pre-order walk: each node is added, then its children recursively, so A with children A1
        // and A2 followed by B yields A, A1, A2, B. A null child list ends that branch.
        for (int i = 0; i < data.size(); i++) {
            flatNodes.add(data.get(i));
            if (data.get(i).getChild() != null) {
                covertData((data.get(i).getChild()));
            }
        }
    }

    public void update(int studyId, int subjectId) {
        this.studyId = studyId;
        this.subjectId = subjectId;
        flatNodes.clear();
        getData();
    }
}
