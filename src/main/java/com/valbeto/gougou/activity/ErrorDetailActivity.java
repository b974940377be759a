/*
 * Shows wrong-answer questions in a swipeable pager, one ErrorBookDetailFragment per question. If
 * the question passed in the intent carries data content, the activity fetches a question list
 * from the study API and then builds the pager and a horizontal number strip. Otherwise it shows
 * only that question and hides the title bar. The data list drives the page counter and the number
 * strip, and the fragments list drives the pager, so both must be filled before the adapters are
 * attached. The public myAnswer and addErrorTag forward to the fragment at the pager's current
 * item.
 */
package com.valbeto.gougou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbeto.gougou.R;
import com.valbeto.gougou.adapter.QuestionNumAdapter;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.fragment.ErrorBookDetailFragment;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.QuestionBean;
import com.valbeto.gougou.model.StudyBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 错题详情
 */
public class ErrorDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener{

    @BindView(R.id.view_pager)
    ViewPager2 viewPager;
    @BindView(R.id.rv_question)
    RecyclerView questionRV;
    @BindView(R.id.tv_num)
    TextView numTV;
    @BindView(R.id.ll_title)
    View titleLL;

    TabAdapter tabAdapter;
    QuestionNumAdapter adapter;
    QuestionBean errorBean;
    /**
     * Questions being shown. The API result replaces this list as a whole, and both the page
     * counter and the number strip read it.
     */
    List<QuestionBean> data = new ArrayList<>();

    /**
     * Holds one fragment per entry of data, in the same order, so a pager position, a data index
     * and a number-strip position all refer to the same question.
     */
    List<ErrorBookDetailFragment> fragments = new ArrayList<>();

    private int subjectId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_error_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("错题详情");

        // The caller must pass errorBean, because it is dereferenced right below without a null
        // check. subjectId falls back to 0 when the extra is absent.
        errorBean = (QuestionBean)getIntent().getSerializableExtra("errorBean");
        subjectId = getIntent().getIntExtra("subjectId",0);

        // A question with data content is reloaded from the server as a list. A question without
        // it is shown alone, tagged with the intent's subjectId, with no title bar and no number
        // strip (isNum false).
        if(errorBean.getDataContent() != null){
            getQuestionDetail(subjectId,errorBean.getPaperId(),errorBean.getQuestionId(),errorBean.getJobId());
        }else{
            errorBean.setSubjectId(subjectId);
            data.add(errorBean);
            titleLL.setVisibility(View.GONE);
            initFragment(data,false);
        }

    }

    /**
     * 初始化fragment
     * @param data
     */
    private void initFragment(List<QuestionBean> data,boolean isNum) {

        // Each fragment gets its question under param1 and null under param2. A null or empty list
        // builds no fragments, so the pager ends up with zero pages.
        if(data != null && data.size() > 0){
            for(int i = 0;i < data.size();i++){
                ErrorBookDetailFragment fragment = new ErrorBookDetailFragment();

                Bundle bundle = new Bundle();
                bundle.putSerializable("param1", data.get(i));
                bundle.putString("param2", null);
                fragment.setArguments(bundle);

                fragments.add(fragment);
            }
        }

        // Keeps one page on each side of the current one alive in the pager.
        viewPager.setOffscreenPageLimit(1);

        tabAdapter = new TabAdapter(this);
        viewPager.setAdapter(tabAdapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The counter is 1-based, so position 0 of 5 questions shows "1/5". It reads the
                // field, which on both call paths is the same list that was passed in.
                numTV.setText((position + 1) + "/" + ErrorDetailActivity.this.data.size());
            }
        });

        // The number strip is bound to the same this.data list as the pager, so the position of a
        // tapped number is also a valid pager item.
        if(isNum){
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(RecyclerView.HORIZONTAL);
            questionRV.setLayoutManager(manager);
            adapter = new QuestionNumAdapter(R.layout.item_question_num,this.data);
            questionRV.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }

    }

    /**
     * 获取题目详情
     * @param subjectId
     * @param paperId
     * @param questionId
     * @param jobId
     */
    private void getQuestionDetail(int subjectId, int paperId, int questionId,int jobId) {
        // The request runs on the io scheduler and results arrive on the main thread, because the
        // callbacks touch views.
        ApiManager.getInstance().getStudyApi().getQuestionDetail(subjectId,paperId,questionId,jobId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<QuestionBean>>>(this) {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        // The loading indicator shown here is hidden in onFinish.
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<QuestionBean>> t) {
                        // A null or empty result builds no pages. With exactly one question the
                        // title bar is hidden, as in the local single-question case.
                        if(t.getData() != null && t.getData().size() > 0){
                            data = t.getData();
                            if(data.size() == 1){
                                titleLL.setVisibility(View.GONE);
                            }
                            initFragment(data,true);
                        }
                    }

                    @Override
                    public void onFinish(boolean success) {
                        dismissLoading();
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Jumps to the tapped question with a smooth scroll. This works because the strip and
        // pager positions come from the same list.
        viewPager.setCurrentItem(position,true);
    }

    /**
     * Returns the fragments built in initFragment instead of creating new ones. After the activity
     * is recreated the pager restores its own fragments, so use currentFragment() to reach the shown one.
     */
    class TabAdapter extends FragmentStateAdapter {

        TabAdapter(FragmentActivity fa) {
            super(fa);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the prebuilt fragment for this position rather than constructing a new one.
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            // The page count follows the fragments list, so it is zero until initFragment has
            // added entries.
            return fragments.size();
        }
    }

    /**
     * 提交我的答案
     * @param answer
     */
    public void myAnswer(String answer) {
        // Passes the answer to whichever question page is currently shown.
        currentFragment().getPointData(answer);
    }

    /**
     * The fragment the pager shows at the current item. The pager tags its fragments "f" + item id,
     * and TabAdapter keeps the default ids, which equal the positions.
     */
    private ErrorBookDetailFragment currentFragment() {
        int position = viewPager.getCurrentItem();
        Fragment shown = getSupportFragmentManager().findFragmentByTag("f" + position);
        if (shown instanceof ErrorBookDetailFragment) {
            return (ErrorBookDetailFragment) shown;
        }
        // No ErrorBookDetailFragment is registered under that tag yet, so the instance built in
        // initFragment is used instead.
        return fragments.get(position);
    }

    /**
     * Only whether flowBeanList is null picks the branch: a list opens the current fragment's tag
     * dialog, while null makes it load its tag list. error_tag is not read here.
     */
    public void addErrorTag(List<StudyBean> flowBeanList, String error_tag) {
        if(flowBeanList != null){
            currentFragment().showTagDialog();
        }else{
            currentFragment().getTagList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
