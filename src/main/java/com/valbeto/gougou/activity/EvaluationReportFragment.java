/*
 * Shows a month header driven by a calendar and a list of report entries for a subject and study
 * id, loaded from the study API. initView runs from onActivityCreated. It reads both ids from Hawk
 * storage, registers the calendar listener, and sets up the adapter and its click listener.
 * getList runs on every onResume and again whenever update replaces the ids. Nothing in this class
 * changes page or size, so each request asks for page 1 with 10 entries. Tapping an item child
 * opens the answer screen for that entry's knowledge point and difficulty.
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
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.orhanobut.hawk.Hawk;
import com.valbeto.gougou.R;
import com.valbeto.gougou.adapter.ReportAdapter;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseFragment;
import com.valbeto.gougou.custom.RightPopwindow;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.ReportBean;
import com.valbeto.gougou.utils.EmptyViewUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class EvaluationReportFragment extends BaseFragment implements CalendarView.OnCalendarSelectListener,BaseQuickAdapter.OnItemChildClickListener{
    @BindView(R.id.calendar_layout)
    CalendarLayout calendarLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_month)
    TextView monthTV;
    @BindView(R.id.calendar_view)
    CalendarView calendarView;
    RightPopwindow rightpopuwindows;
    int page=1;
    int size=10;
    ReportAdapter adapter;
    private int studyId;
    private int subjectId;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        studyId = Hawk.get("studyId");
        // The subject code is checked for null before it is unboxed, so subjectId stays 0 when
        // nothing is stored. studyId is unboxed without this check.
        if(Hawk.get("subject_code")!=null) {
            subjectId = Hawk.get("subject_code");
        }
        // The header starts at the calendar's current year and month, each number followed by the
        // 年 or 月 suffix.
        monthTV.setText(calendarView.getCurYear() + "年" + calendarView.getCurMonth() + "月");
        calendarView.setOnCalendarSelectListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter=new ReportAdapter(R.layout.item_report,null);
        mRecyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_evaluation_report;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on each resume keeps the list current after returning from the answer screen.
        getList();
    }

    private void getList() {
        ApiManager.getInstance().getStudyApi().getReportList(subjectId,studyId,page,size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<ReportBean>>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<ReportBean> reportBean) {
                        // The adapter's data is replaced only when the outer data, the inner list
                        // and at least one entry are all present. Otherwise the current data is
                        // left in place and an empty view is set with image 0 and no hint.
                        if(reportBean.getData()!=null&&reportBean.getData().getData()!=null&&reportBean.getData().getData().size()>0){
                            adapter.setNewData(reportBean.getData().getData());
                            adapter.notifyDataSetChanged();
                        }else{
                            adapter.setEmptyView(EmptyViewUtil.getEmptyView(getContext(),0,null));
                        }
                    }

                    @Override
                    public void onFinish(boolean success) {

                    }
                });
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Selecting a date only rewrites the month header; it does not refetch the list.
        int cur_year = calendar.getYear();
        int cur_month = calendar.getMonth();
        monthTV.setText(cur_year + "年" + cur_month + "月");
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The entry is read straight from the adapter's own data, which getList fills with
        // ReportBean.DataBean items.
        ReportBean.DataBean dataBean=(ReportBean.DataBean) adapter.getData().get(position);
        Intent intent=new Intent(getContext(),AnswerActivity.class);
        intent.putExtra("kpId",dataBean.getKnowId());
        intent.putExtra("subjectId",subjectId);
        // The module id is always 1 from this screen; the subject is this fragment's current
        // subjectId.
        intent.putExtra("moduleId",1);
        intent.putExtra("difficult",dataBean.getDifficultyInt());
        startActivity(intent);
    }

    /**
     * Needs initView to have run, since the adapter is created there. Clearing the list first
     * keeps entries for the old ids from showing while the new request runs.
     */
    public void update(int studyId,int subjectId){
        this.studyId = studyId;
        this.subjectId = subjectId;
        adapter.setNewData(null);
        getList();
    }

}
