/*
 * Shows the practice records for one question and subject, loaded from the study API, and lets the
 * user open a record's correction or detail screen or start a new training round. initData runs
 * once from onCreate. It reads the "subjectId", "questionId" and "type" extras and picks the
 * title, the button label and the empty hint from the type. getList runs on every onStart, so the
 * list reloads whenever the screen comes back into view. The loaded list is held in practiceBeans,
 * which the item click handler indexes by adapter position, so that field and the adapter's data
 * must hold the same items.
 */
package com.valbeto.gougou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbeto.gougou.R;
import com.valbeto.gougou.adapter.PracticeAdapter;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.PracticeBean;
import com.valbeto.gougou.utils.AppUtils;
import com.valbeto.gougou.utils.EmptyViewUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ErrorsPracticeListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, Animation.AnimationListener {
    PracticeAdapter adapter;

    @BindView(R.id.rv_practice)
    RecyclerView practiceRV;

    @BindView(R.id.btn_practice)
    Button btn_practice;
    private String questionId;
    private int subjectId;
    /**
     * Only the value 1 selects the similar-question texts in initData; any other value, not just
     * 0, takes the else branch.
     */
    private int workIsError=0;//0专项训练，1. 相似题
    String emptyHint="你还没有进行错题训练哦！";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * onItemChildClick reads records from this list by adapter position, so every time the adapter
     * gets new data this field must be pointed at the same list.
     */
    List<PracticeBean> practiceBeans=new ArrayList<>();
    /**
     * Uses practiceRV and btn_practice, so those views must already be bound when this runs.
     */
    private void initData() {
        practiceRV.setLayoutManager(new LinearLayoutManager(this));
        subjectId = getIntent().getIntExtra("subjectId", 0);
        questionId = getIntent().getStringExtra("questionId");
        // The adapter starts with no data; its list is filled only when getList gets a response.
        adapter = new PracticeAdapter(R.layout.item_practice_list, null);
        practiceRV.setAdapter(adapter);
        workIsError = getIntent().getIntExtra("type", 0);
        if(workIsError==1){
            setTitle("相似题训练");
            emptyHint="你还没有进行提升训练哦";
            btn_practice.setText("提升训练");
        }else{
            setTitle("错题专练");
            emptyHint="你还没有进行错题专练";
            btn_practice.setText("错题专练");
        }
        adapter.setOnItemChildClickListener(this);
    }

    public void getList() {
        // Integer.parseInt throws NumberFormatException if the "questionId" extra is absent (null)
        // or not a number, so the extra must hold a numeric string.
        ApiManager.getInstance().getStudyApi().userErrorTrainReport(Integer.parseInt(questionId),subjectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<PracticeBean>>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The loading indicator shown here is hidden again in onFinish.
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<PracticeBean>> practiceBeanList) {
                        if (practiceBeanList.getData() != null && practiceBeanList.getData().size() > 0) {
                            // The field is pointed at the response list, and the adapter receives
                            // that same list, so clicks resolve to the rows that are shown.
                            practiceBeans.clear();
                            practiceBeans=practiceBeanList.getData();
                            adapter.setNewData(practiceBeanList.getData());
                        } else {
                            // For null or empty data, the field and the adapter share one new
                            // empty list, and the empty view shows the hint that initData chose
                            // for the current type.
                            practiceBeans=new ArrayList<>();
                            adapter.setNewData(practiceBeans);
                            adapter.setEmptyView(EmptyViewUtil.getEmptyView(ErrorsPracticeListActivity.this, R.mipmap.ic_no_data, emptyHint));
                        }
                    }

                    @Override
                    public void onFinish(boolean success) {
                        dismissLoading();
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The two view ids are checked separately; both targets get the clicked record's id under
        // the "trainId" key.
        if (view.getId() == R.id.tv_correct) { //纠错
            AppUtils.jumpActPara(this, SqcActivity.class,"trainId",practiceBeans.get(position).getId());
        }
        if (view.getId() == R.id.practice_ll) { //进入详情
            AppUtils.jumpActPara(this, SimilarDetailActivity.class,"trainId",practiceBeans.get(position).getId());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refetching here, and not in onCreate, also refreshes the list after returning from the
        // detail, correction or training screens.
        getList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_errors_practice_list;
    }

    @OnClick(R.id.btn_practice)
    public void onClick() {
        // Passes the same questionId string, subjectId and type that this screen received, so the
        // training screen runs in the same mode.
        Intent intent=new Intent(this,SimilarQuestionActivity.class);
        intent.putExtra("questionId",questionId);
        intent.putExtra("subjectId",subjectId);
        intent.putExtra("type",workIsError);
        AppUtils.jumpActIntent(this,intent);

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
