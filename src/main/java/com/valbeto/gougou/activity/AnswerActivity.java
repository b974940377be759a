/*
 * onCreate shows the difficulty from the intent as read-only, requests the practice for kpId,
 * flattens every type group's questions into data, and builds one fragment per question. jobId is
 * shared state picked from those questions. The per-answer save (addData, which is public and
 * called from outside) and the final submitAll both send it. Page position doubles as the index
 * into data and fragments.
 */
package com.valbeto.gougou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.valbeto.gougou.R;
import com.valbeto.gougou.adapter.ViewPagerAdapter;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.fragment.QuestionFragment;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.QuestionBean;
import com.valbeto.gougou.model.QuestionTypeBean;
import com.valbeto.gougou.utils.ApiHttpCall;
import com.valbeto.gougou.utils.ToastUtil;
import com.valbeto.gougou.utils.nav.HttpCall;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * Practice on one knowledge point: one QuestionFragment per question, each answer saved as it is
 * given, the whole practice submitted from the last page.
 */
public class AnswerActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_next)
    TextView nextTV;
    @BindView(R.id.tv_last)
    TextView lastTV;
    @BindView(R.id.difficlut_spiner)
    Spinner spinner;
    @BindView(R.id.ll_difficlut)
    LinearLayout difficultLL;
    @BindView(R.id.ll_content)
    LinearLayout contentLL;

    /**
     * fragments.get(i) shows data.get(i). addData relies on this when it indexes data with the
     * current page.
     */
    List<QuestionFragment> fragments = new ArrayList<>();
    List<QuestionBean> data = new ArrayList<>();
    /**
     * Taken from the last question whose taskId is non-zero. If no question has one it stays 0 and
     * is sent as 0.
     */
    int jobId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("知识点练习");
        int difficult = getIntent().getIntExtra("difficult", 0);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new String[]{"容易", "中等", "困难"}));
        // Display only; the user cannot change the difficulty here.
        spinner.setEnabled(false);
        // Values 1 to 3 select index 0 to 2, so 2 shows the middle entry. 0 or any out-of-range
        // value hides the whole row.
        if (difficult > 0 && difficult < 4) {
            spinner.setSelection(difficult - 1);
        } else {
            difficultLL.setVisibility(View.GONE);
        }
        ApiHttpCall.startPractice(this, new HttpCall<QuestionTypeBean>() {
            @Override
            public void callBack(BaseResponse<List<QuestionTypeBean>> response) {
                if (response.getData() != null) {
                    for (QuestionTypeBean typeBean : response.getData()) {
                        for (QuestionBean bean : typeBean.getQuestionList()) {
                            if (bean.getTaskId() != 0) {
                                jobId = bean.getTaskId();
                            }
                            data.add(bean);
                        }
                    }
                }
                // The pager is built only when at least one question arrived. contentLL becomes
                // visible only in initViewPager, so an empty result shows just the toast.
                if (data.isEmpty()) {
                    ToastUtil.showTextShort("暂无题目");
                } else {
                    initViewPager();
                }
            }
        }, getIntent().getIntExtra("kpId", 0));
    }

    private void initViewPager() {
        for (QuestionBean bean : data) {
            // Each fragment receives its question as the serializable "questionBean" argument.
            QuestionFragment fragment = new QuestionFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("questionBean", bean);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // No titles are passed, so the adapter's getPageTitle must not be requested for this
        // pager.
        viewPager.setAdapter(new ViewPagerAdapter<>(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments, null));
        // The offscreen limit equals the page count, so every question page stays created once
        // built.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showButtons(position);
            }
        });
        // onPageSelected does not fire for the initial page, so the buttons are set for page 0 by
        // hand.
        showButtons(0);
        contentLL.setVisibility(View.VISIBLE);
    }

    private void showButtons(int position) {
        // INVISIBLE keeps the button's space, so the layout does not shift between the first page
        // and later ones.
        lastTV.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
        // On the last page the next button becomes submit. With 5 questions that is position 4.
        nextTV.setText(position == fragments.size() - 1 ? "提交" : "下一题");
    }

    @OnClick({R.id.tv_next, R.id.tv_last})
    public void onClick(View v) {
        int position = viewPager.getCurrentItem();
        if (v.getId() == R.id.tv_last) {
            // tv_last is only visible when position > 0, so this never targets a negative page.
            viewPager.setCurrentItem(position - 1);
        } else if (position < fragments.size() - 1) {
            viewPager.setCurrentItem(position + 1);
        } else {
            // The same button submits once the last page is reached.
            submitAll();
        }
    }

    public void addData(int questionId, String answer) {
        // The answer is stored on the bean of the page shown now, not looked up by questionId.
        // Callers must call this while their question is the current page.
        data.get(viewPager.getCurrentItem()).setStudentAnswer(answer);
        List<MultipartBody.Part> list = new ArrayList<>();
        // All four values go as text parts. The ints become strings, e.g. jobId 12 becomes "12".
        list.add(toRequestBodyOfText("jobId", jobId + ""));
        list.add(toRequestBodyOfText("questionId", questionId + ""));
        // Per-answer saves always send complete as "0". Finishing the practice is the separate
        // saveSubmitAll call.
        list.add(toRequestBodyOfText("complete", "0"));
        list.add(toRequestBodyOfText("studentAnswer", answer));
        ApiManager.getInstance().getStudyApi().saveStudentAnswer(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    // Both callbacks are empty, so the outcome of a single answer save is not
                    // shown to the user.
                    @Override
                    public void onSuccess(BaseResponse response) {
                    }

                    @Override
                    public void onFinish(boolean status) {
                    }
                });
    }

    private void submitAll() {
        // The loading indicator shown here is dismissed in onFinish, not in onSuccess.
        showLoading();
        ApiManager.getInstance().getStudyApi().saveSubmitAll(jobId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtil.showTextShort("提交成功");
                        // The screen closes only from onSuccess.
                        finish();
                    }

                    @Override
                    public void onFinish(boolean status) {
                        dismissLoading();
                    }
                });
    }
}
