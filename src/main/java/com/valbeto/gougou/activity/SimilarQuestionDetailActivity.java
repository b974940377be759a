/*
 * Shows the questions of one training set as ViewPager pages and lets the user score them.
 * onCreate reads trainId and isCorrect from the intent, then getQuestion loads the list, and
 * initViewPager builds one QuestionDetailFragment per question. When isCorrect is 1 and a
 * question's isObjective is nonzero, a score row appears whose popup reports a pick through
 * onSure, which sends it with complete false. Each score the server accepts is kept in scoreMap by
 * page index, so revisiting a page restores it. On the last page the next button sends the current
 * score with complete true, then posts EventBus messages and finishes.
 */
package com.valbeto.gougou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.valbeto.gougou.R;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.custom.MenuPopwindow;
import com.valbeto.gougou.fragment.QuestionDetailFragment;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.listener.OnRightSureSelectListener;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.EventMessage;
import com.valbeto.gougou.model.Passbean;
import com.valbeto.gougou.model.QuestionBean;
import com.valbeto.gougou.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SimilarQuestionDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener , OnRightSureSelectListener {

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * One fragment per loaded question, in list order. The adapter serves these instances, and the
     * next and last buttons use the list's size as the page count.
     */
    List<QuestionDetailFragment> fragments = new ArrayList<>();
    ViewPagerAdapter adapter;
    int trainId;
    @BindView(R.id.tv_next)
    TextView nextTV;
    @BindView(R.id.tv_last)
    TextView lastTV;

    String questionId;
    int subjectId;
    @BindView(R.id.ll_score)
    View scoreView;
    @BindView(R.id.ll_btn)
    View btnView;
    @BindView(R.id.tv_total_score)
    TextView totalScoreTV;
    @BindView(R.id.tv_my_score)
    TextView mScoreTV;
    MenuPopwindow menuPopwindow;
    /**
     * The loaded questions, indexed the same way as fragments and pager positions. It stays null
     * until the first non-empty response, and onPageSelected, onSure and commitScore read it by
     * position.
     */
    List<QuestionBean> data;
    /**
     * The score the next button's final commit sends. It is reset from scoreMap on each page
     * change and overwritten by each popup pick.
     */
    int score;
    /**
     * Current page, copied from onPageSelected; tv_last and tv_next step from it.
     */
    int index;
    /**
     * Intent flag; only the value 1 enables the score and button rows.
     */
    int isCorrect;
    /**
     * Scores the server has accepted, keyed by pager position. A page with no entry shows an empty
     * score label and sends 0.
     */
    Map<Integer, Integer> scoreMap = new HashMap<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_similar_question_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("错题专练详情");
        initDatas();
        getQuestion();
        viewPager.addOnPageChangeListener(this);
        viewPager.setOffscreenPageLimit(3);
    }

    private void initDatas() {
        // Both extras default to 0 when missing, so a missing isCorrect leaves the score and
        // button rows as the layout declares them.
        trainId = getIntent().getIntExtra("trainId", 0);
        isCorrect = getIntent().getIntExtra("isCorrect",0);
        if (isCorrect == 1){
            scoreView.setVisibility(View.VISIBLE);
            btnView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Prepares the score popup and labels for one question. The popup is created once and reused,
     * and its count is reset to the question's full mark on every call. The my-score label is
     * filled from scoreMap for the pager's current item, so this must run after the pager is on
     * that question's page.
     */
    private void initmSpinner(QuestionBean bean){
        if (menuPopwindow == null){
            menuPopwindow = new MenuPopwindow(this,this);
        }
        menuPopwindow.setCount(bean.getFullMark().intValue());
        totalScoreTV.setText("满分："+ bean.getFullMark() );
        if (scoreMap.get(viewPager.getCurrentItem()) != null){
            mScoreTV.setText(""+scoreMap.get(viewPager.getCurrentItem()));
        } else {
            mScoreTV.setText("");
        }
    }

    private void getQuestion() {
        ApiManager.getInstance().getStudyApi()
                .getTrainList(trainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<QuestionBean>>>(this) {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<QuestionBean>> response) {
                        // An empty or null list leaves the pager without an adapter and data null.
                        if (response.getData() != null && response.getData().size() > 0){
                            data = response.getData();
                            initViewPager(response.getData());
                        }
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {
                        dismissLoading();
                    }
                });
    }

    private void initViewPager(List<QuestionBean> list) {
        for (int i = 0; i < list.size(); i++) {
            QuestionDetailFragment fragment = new QuestionDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("questionBean", list.get(i));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // Behavior 1 is FragmentStatePagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only
        // the visible page's fragment is resumed.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), 1);
        viewPager.setAdapter(adapter);
        // Page 0 gets the same score-row rule that onPageSelected applies to later pages. This can
        // hide the row that initDatas made visible, for example when the first question has
        // isObjective 0.
        if (list.get(0).getIsObjective() != 0 && isCorrect == 1) {
            scoreView.setVisibility(View.VISIBLE);
            initmSpinner(list.get(0));
        } else {
            scoreView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The previous button gets a different background on the first page, where tv_last cannot
        // move back.
        if (position == 0){
            lastTV.setBackgroundResource(R.drawable.bg_last_question);
        } else {
            lastTV.setBackgroundResource(R.drawable.blue_5_corner);
        }
         // On the last page the next button is relabelled, and onClick then commits with complete
         // true instead of advancing.
         if (position == fragments.size() - 1){
            nextTV.setText("提交");
        } else {
            nextTV.setText("下一题");
        }
        index = position;
        // Restores the score to send for this page. For example, after a pick of 5 on page 2 is
        // accepted, returning to page 2 sets score to 5, while a page never scored sets it to 0.
        score = scoreMap.get(position) != null ? scoreMap.get(position) : 0;
        // Reads data by position, so this relies on the list having loaded before any page change.
        if (data.get(position).getIsObjective() != 0 && isCorrect == 1) {
            scoreView.setVisibility(View.VISIBLE);
            initmSpinner(data.get(position));
        } else {
            scoreView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * Called by the popup with the picked score. The score is sent for the pager's current item
     * rather than the position argument, with complete false so the screen stays open.
     */
    @Override
    public void onSure(int score,int position) {
        this.score = score;
        commitScore(data.get(viewPager.getCurrentItem()),score,false);
    }

    @OnClick({R.id.tv_next, R.id.tv_last,R.id.ll_score})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_last:
                // fragments is assigned once at construction; the index check keeps the first page
                // from moving back.
                if (fragments != null && index - 1 >= 0){
                    viewPager.setCurrentItem(index - 1);
                }
                break;
            case R.id.tv_next:
                // Both checks run in turn. With 4 questions and index 3, 3 + 1 == 4 sends the
                // final commit and 4 < 4 skips the move; with index 1, only the move runs.
                if (fragments != null && index + 1 == fragments.size()){
                    commitScore(data.get(viewPager.getCurrentItem()),score,true);
                }
                if (fragments!= null && index +1 < fragments.size()){
                    viewPager.setCurrentItem(index + 1);
                }
                break;
            case R.id.ll_score:
                if (menuPopwindow!= null){
                    menuPopwindow.showAsDropDown(mScoreTV,0,0);
                }
                break;
        }

    }
    /**
     * Posts one question's score through errorCorrectPractice, with subjectId, questionId,
     * trainId, score and complete as the request fields. Only complete true makes the success
     * handler post events and close the screen.
     */
    private void commitScore(QuestionBean bean, int score, boolean isComplete){
        Map<String,Object> map = new HashMap<>();
        map.put("subjectId",bean.getSubjectId());
        map.put("questionId",bean.getId());
        map.put("trainId",trainId);
        map.put("score",score);
        map.put("complete",isComplete);
        // Captured before sending so the result is applied to the page the score belongs to, even
        // if the user swipes while the request is running.
        final int page = viewPager.getCurrentItem();
        ApiManager.getInstance().getStudyApi()
                .errorCorrectPractice(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<Passbean>>(this) {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<Passbean> response) {
                        // The label is refreshed only when the user is still on that page;
                        // otherwise it would show one question's score on another.
                        if (viewPager.getCurrentItem() == page){
                            mScoreTV.setText(""+score);
                        }
                        // Stored under the pager item that was current when the score was sent.
                        scoreMap.put(page,score);
                        if (isComplete){
                            ToastUtil.showTextShort("提交成功");
                            // Message code 2 is posted on every successful final commit, and code
                            // 1 is added only when the response's Passbean reports isPass.
                            EventBus.getDefault().post(new EventMessage(2, "0"));
                            if(response.getData()!= null && response.getData().isPass()){
                                EventBus.getDefault().post(new EventMessage(1, "0"));
                            }
                            finish();
                        }

                    }
                    @Override
                    public void onFinish(boolean isSuccess) {
                        dismissLoading();
                    }
                });

    }
    /**
     * Serves the prebuilt fragments list by position instead of creating fragments on demand.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {


        public ViewPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are the zero-based position as text, e.g. "0" for the first page.
            return position + "";
        }

        // Makes the pager rebuild its pages whenever the data set changes
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
