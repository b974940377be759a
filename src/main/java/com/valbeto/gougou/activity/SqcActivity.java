/*
 * Lets a grader score the questions of one training set, one SQFragment page each. onCreate reads
 * trainId and calls trainInfo, whose non-empty result fills data and the pager. Each page change
 * rewrites the header with the question counter, full mark and score. A popup pick (onSure) stores
 * the score on the current fragment and sends it quietly with complete false. The tv_right button
 * sends the current page's score through pageScore, with complete true only on the last page, and
 * a successful final send closes the screen.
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
import com.valbeto.gougou.fragment.SQFragment;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.listener.OnRightSureSelectListener;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.Passbean;
import com.valbeto.gougou.model.QuestionBean;
import com.valbeto.gougou.utils.SjyTextUtils;
import com.valbeto.gougou.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SqcActivity extends BaseActivity implements ViewPager.OnPageChangeListener, OnRightSureSelectListener {

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * One SQFragment per question, in the same order as data. This activity writes each pick into
     * the fragment's score field and reads it back, where 0 counts as no pick.
     */
    List<SQFragment> fragments = new ArrayList<>();
    ViewPagerAdapter adapter;
    /**
     * Current pager position, set by onPageSelected; tv_right uses it to decide whether a commit
     * is final.
     */
    int index = 0;
    /**
     * Loaded questions; null until a non-empty trainInfo response arrives.
     */
    List<QuestionBean> data;
    int trainId = 0;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.sqc_topic_tv)
    TextView sqc_topic_tv;

    @BindView(R.id.sqc_total_score_tv)
    TextView sqc_total_score_tv;

    @BindView(R.id.tv_my_score)
    TextView mScoreTV;
    @BindView(R.id.score_tv)
    TextView score_tv;
    MenuPopwindow menuPopwindow;
    /**
     * The score last picked from the popup. The tv_right commit sends the current page's own
     * score instead.
     */
    int score;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sqc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("批改");
        tv_right.setText("提交");
        // A missing extra yields trainId 0, which is then sent to trainInfo and to every commit.
        trainId = getIntent().getIntExtra("trainId", 0);
        trainInfo(trainId);

        // The response is delivered on the main thread after onCreate returns, so this listener is
        // already registered when the pager gets its adapter.
        viewPager.addOnPageChangeListener(this);
        viewPager.setOffscreenPageLimit(3);
    }

    private void trainInfo(int trainId) {
        ApiManager.getInstance().getStudyApi()
                .trainInfo(trainId)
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
                        if (response.getData() != null && response.getData().size() > 0) {
                            data = response.getData();
                            initViewPager(data);
                        }
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {
                        dismissLoading();
                    }
                });
    }

    private void initViewPager(List<QuestionBean> list) {
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                SQFragment fragment = new SQFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("questionBean", list.get(i));
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page's
            // fragment is resumed.
            adapter = new ViewPagerAdapter(getSupportFragmentManager(), 1);
            viewPager.setAdapter(adapter);
            // Called directly so the header and popup are filled for the first page, which no page
            // change has reported yet.
            onPageSelected(0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        index = position;
        if (data.size() > 0) {
            // The counter is one-based: position 0 of 5 questions gives 1/5.
            sqc_topic_tv.setText(SjyTextUtils.ss(this, "题目:" + (position + 1) + "/" + data.size()));
            sqc_total_score_tv.setText(SjyTextUtils.ssSize(this, "满分:" + data.get(position).getFullMark()));
            // Show the server-side score until a score has been picked on this page
            if (fragments.get(index).score == 0 && data.get(position).getScore() != null) {
                // A pick of 0 counts as no pick: with a server score of 7 and a pick of 0, the
                // header shows 7.
                score_tv.setText("得分:" + data.get(position).getScore());
            } else {
                score_tv.setText("得分:" + fragments.get(index).score);
            }
        }
        // Runs outside the size check and resets the popup's count to this question's full mark on
        // every page change.
        initmSpinner(data.get(position));
    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.tv_last, R.id.tv_next, R.id.ll_score, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_score:
                if (menuPopwindow!= null){
                    menuPopwindow.showAsDropDown(mScoreTV,0,0);
                }
                break;
            case R.id.tv_right:
                if (data != null){
                    // Only the last page sends complete true; with 5 questions that is index 4,
                    // and earlier pages save without closing.
                    if (data.size() - 1 == index){
                        commitScore(data.get(viewPager.getCurrentItem()), pageScore(index), true);
                    } else {
                        commitScore(data.get(viewPager.getCurrentItem()), pageScore(index), false);
                    }
                }
                break;
        }

    }

    /**
     * Called by the popup with the picked score. It updates the header and the fragment first, so
     * the page keeps the pick when revisited, then sends the score for the current item with
     * complete false; the position argument is not used.
     */
    @Override
    public void onSure(int score,int position) {
        this.score = score;
        score_tv.setText("得分:"+score);
        fragments.get(index).score = score;
        commitScore(data.get(viewPager.getCurrentItem()),this.score,false);
    }

    // Same rule as the header: the picked score, or the server-side score when none was picked.
    private int pageScore(int position) {
        // For example, no pick (0) with a server score of 6 returns 6, while a pick of 4 returns 4
        // regardless of the server score.
        if (fragments.get(position).score == 0 && data.get(position).getScore() != null) {
            return data.get(position).getScore().intValue();
        }
        return fragments.get(position).score;
    }

    /**
     * Creates the popup once, with this activity as its selection listener, then reuses it; each
     * call only changes its count.
     */
    private void initmSpinner(QuestionBean bean) {
        if (menuPopwindow == null) {
            menuPopwindow = new MenuPopwindow(this, this);
        }
        menuPopwindow.setCount(bean.getFullMark().intValue());
    }
    /**
     * Sends one question's score through errorCorrectPractice with the subjectId, questionId,
     * trainId, score and complete fields.
     */
    private void commitScore(QuestionBean bean, int score, boolean isComplete) {
        Map<String, Object> map = new HashMap<>();
        map.put("subjectId", bean.getSubjectId());
        map.put("questionId", bean.getId());
        map.put("trainId", trainId);
        map.put("score", score);
        map.put("complete", isComplete);
        ApiManager.getInstance().getStudyApi()
                .errorCorrectPractice(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<Passbean>>(this) {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Loading is shown only for the final commit, so popup picks are saved
                        // without blocking the screen.
                        if (isComplete){
                            showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<Passbean> response) {
                        // Non-final commits give no feedback on success; only a final one shows
                        // the toast and closes the screen.
                        if (isComplete){
                            ToastUtil.showTextShort("提交成功");
                            finish();
                        }
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {
                        // Matches the onSubscribe condition, so dismissLoading is only paired with
                        // a showLoading.
                        if (isComplete){
                            dismissLoading();
                        }
                    }
                });

    }

    /**
     * Serves the prebuilt fragments by position rather than creating them on demand.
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
            // Zero-based position as text.
            return position + "";
        }

        // Makes the pager rebuild its pages whenever the data set changes
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
