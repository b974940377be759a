/*
 * Shows a knowledge-point tree from the study API in a list and opens the answer screen when a
 * leaf is tapped. On activity creation it reads the study and subject ids from Hawk, attaches a
 * SimpleTreeAdapter to the list with this fragment as click listener, then requests the first tree
 * list. The nested response is flattened depth-first into flatNodes, which the adapter shows and
 * which onClick indexes by position. update swaps the ids and fetches again.
 */
package com.valbeto.gougou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.orhanobut.hawk.Hawk;
import com.valbeto.gougou.R;
import com.valbeto.gougou.activity.AnswerActivity;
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

public class AdaptiveEvaluationFragment extends BaseFragment implements TreeViewAdapter.OnTreeNodeClickListener {

    @BindView(R.id.lv_tree)
    ListView treeLV;

    private int studyId;
    private int moduleId;
    private int subjectId;

    SimpleTreeAdapter<KnowledgeListBean> adapter;

    /**
     * Holds the top-level list of the latest response; the adapter's display data comes from
     * flatNodes instead.
     */
    List<KnowledgeListBean> data = new ArrayList<>();
    List<Integer> positions=new ArrayList<>();
    /**
     * Depth-first copy of the whole tree, refilled on every successful fetch and shared with
     * onClick.
     */
    List<KnowledgeListBean> flatNodes =new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initDatas has to come first, since getData reads the ids and the success callback feeds
        // the adapter built there.
        initDatas();
        // covertData only appends, so the old rows are dropped before each fetch.
        flatNodes.clear();
        getData();
    }

    private void initDatas() {
        studyId = Hawk.get("studyId");
        // Without a stored subject code, subjectId keeps its current value, which is 0 on a fresh
        // fragment.
        if (Hawk.get("subject_code")!=null) {
            subjectId = Hawk.get("subject_code");
        }

        try {
            adapter = new SimpleTreeAdapter<>(getContext(), treeLV, data, 0);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        treeLV.setAdapter(adapter);

        adapter.setListener(this);
    }

    private void getData() {
        // The request runs on the io scheduler and its callbacks on the main thread, so they can
        // touch the adapter and views directly.
        ApiManager.getInstance().getStudyApi().getFirstTreeList(studyId,subjectId).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse<List<KnowledgeListBean>>>(getContext()) {

            @Override
            public void onSubscribe(Disposable disposable) {
                getAppActivity().showLoading();
                super.onSubscribe(disposable);
            }

            @Override
            public void onSuccess(BaseResponse<List<KnowledgeListBean>> response) {
                // A response without data leaves the shown tree unchanged.
                if (response.getData()!=null) {
                    data = response.getData();

                    // flatten the tree into flatNodes so list positions map to beans
                    covertData(data);

                    if (adapter!=null) {
                        adapter.setData(flatNodes, -1);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFinish(boolean success) {
                // The fragment may be detached when the request ends, in which case there is no
                // activity whose loading view could be closed.
                if (getAppActivity()!=null)
                    getAppActivity().dismissLoading();
            }
        });
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_adaptive_evaluation;
    }

    @Override
    public void onClick(Node node, int position) {
        // Only leaves start the answer screen; the node id goes along as the knowledge point id.
        if (node.isLeaf()) {
            Intent intent = new Intent(getContext(), AnswerActivity.class);
            intent.putExtra("kpId", node.getId());
            // The difficulty is read from flatNodes by the same position the adapter reports, so
            // flatNodes has to stay in the order covertData builds.
            intent.putExtra("difficult",flatNodes.get(position).getDifficultyInt());
            intent.putExtra("subjectId",subjectId);
            startActivity(intent);
        }
    }



    /**
     * Switches to another study and subject and reloads; flatNodes is cleared so the new tree is
     * not appended after the old one.
     */
    public  void update(int studyId,int subjectId) {
        this.studyId = studyId;
        this.subjectId = subjectId;
        flatNodes.clear();
        getData();
    }

    /**
     * Pre-order walk: for roots A (children A1, A2) and B, flatNodes becomes A, A1, A2, B, which
     * matches the row positions the click handler uses.
     */
    private void covertData(List<KnowledgeListBean> data) {
        for (int i=0;i<data.size();i++) {
            flatNodes.add(data.get(i));
            if (data.get(i).getChild()!=null)
                covertData(data.get(i).getChild());
        }
    }
}
