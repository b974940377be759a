/*
 * Loads the questions of the training whose id arrives in the "trainId" extra and shows one
 * SimilarDetailFragment per question in a ViewPager2, with a header giving the question counter
 * and that question's score. The request runs on the io scheduler and reports on the main thread;
 * on success it replaces `questionBeans` and tells TabAdapter to refresh. TabAdapter reads that
 * same field for its page count and fragments, and the page callback reads it for the header text,
 * so all three share one list.
 */
package com.valbeto.gougou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.valbeto.gougou.R;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.fragment.SimilarDetailFragment;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.QuestionBean;
import com.valbeto.gougou.utils.SjyTextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SimilarDetailActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;
    @BindView(R.id.tv_num)
    TextView numTV;
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.fullMark)
    TextView fullMark;
    @BindView(R.id.ll_title)
    View titleLL;

    /**
     * Defaults to 0 when the intent carries no "trainId".
     */
    private int trainId;

    /**
     * Replaced, not filled, on success; TabAdapter and the page callback read this field each
     * time, so they see the new list.
     */
    List<QuestionBean> questionBeans = new ArrayList<>();

    TabAdapter tabAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_similar_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("详情");
        trainId = getIntent().getIntExtra("trainId",0);
        // Results are delivered through the main-thread scheduler, so onSuccess runs after
        // onCreate has finished and `tabAdapter` is already set.
        getList();
        viewPager.setOffscreenPageLimit(3);
        tabAdapter = new TabAdapter(this);
        viewPager.setAdapter(tabAdapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // On the first of five pages this yields "题目:1/5": position is zero-based, so one
                // is added.
                numTV.setText(SjyTextUtils.ss(SimilarDetailActivity.this, "题目:" + (position + 1) + "/" + questionBeans.size()));
                // A null score is shown as "0"; for a score of 8 and a full mark of 10 the header
                // reads "8" and "/10".
                if (questionBeans.get(position).getScore() != null) {
                    score.setText(""+questionBeans.get(position).getScore());
                }else{
                    score.setText("0");
                }
                fullMark.setText("/" + questionBeans.get(position).getFullMark());
            }
        });


    }

    public void getList() {
        ApiManager.getInstance().getStudyApi().trainInfo(trainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<QuestionBean>>>(SimilarDetailActivity.this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The loading indicator shown here is dismissed in onFinish.
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<QuestionBean>> listBaseResponse) {
                        // With null data the list stays empty and the pager shows no pages.
                        if (listBaseResponse.getData() != null) {
                            questionBeans = listBaseResponse.getData();
                            // A single question needs no page header
                            if(questionBeans.size()==1){
                                titleLL.setVisibility(View.GONE);
                            }
                            // Makes the pager ask getItemCount again and build fragments from the
                            // new list.
                            tabAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {
                        dismissLoading();
                    }


                });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Inner class so it reads the activity's current `questionBeans` rather than a copy.
     */
    class TabAdapter extends FragmentStateAdapter {


        TabAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }


        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Each page gets the question at its index and null as the second argument.
            return SimilarDetailFragment.newInstance(questionBeans.get(position), null);
        }

        @Override
        public int getItemCount() {
            return questionBeans.size();
        }

    }
}
