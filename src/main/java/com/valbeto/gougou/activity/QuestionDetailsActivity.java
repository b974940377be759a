/*
 * Shows every question of a paper or job one page at a time, either read-only with an answer-card
 * index or, when correctType is 4, as a grading screen where each question gets a score.
 * findDetailInfos loads the question categories and flattens them two ways: into data, which feeds
 * the pager's fragments, and into questionTypeBeanList, which adds a header before each category's
 * questions and feeds the index dialog. Page changes update index and redraw the score header via
 * initmSpinner. Scores picked in the popup go to commitScore at once, and the final submit posts
 * an EventBus message and closes the screen. EventBus registration in onCreate is balanced by
 * unregistering in onDestroy.
 */
package com.valbeto.gougou.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.valbeto.gougou.R;
import com.valbeto.gougou.adapter.QuestionIndexAdapter;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.custom.MenuPopwindow;
import com.valbeto.gougou.fragment.QuestionDetailFragment;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.listener.OnRightSureSelectListener;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.EventMessage;
import com.valbeto.gougou.model.QuestionBean;
import com.valbeto.gougou.model.QuestionTypeBean;
import com.valbeto.gougou.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 全部试题中的某一道题详情
 */
public class QuestionDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener, OnRightSureSelectListener {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_index)
    TextView indexTV;
    @BindView(R.id.tv_total)
    TextView totalTV;
    @BindView(R.id.ll_score)
    View scoreView;
    @BindView(R.id.ll_my_score)
    View mScoreView;
    @BindView(R.id.tv_total_score)
    TextView totalScoreTV;
    @BindView(R.id.tv_my_score)
    TextView mScoreTV;
    @BindView(R.id.tv_right)
    TextView rightTV;
    @BindView(R.id.iv_right)
    ImageView rightIV;
    @BindView(R.id.tv_score)
    TextView scoreTV;

    List<QuestionDetailFragment> fragments = new ArrayList<>();
    ViewPagerAdapter adapter;

    /**
     * Read from the launching Intent in initDatas; any extra that is absent becomes 0.
     */
    private int jobId,paperId,electronic,correctType;
    /**
     * Also forwarded to each question fragment with jobId.
     */
    int joinType;

    /**
     * Created lazily on the first initmSpinner call, so the score popup cannot open before the
     * questions have loaded.
     */
    MenuPopwindow menuPopwindow;

    /**
     * Pager position to the score the server accepted for that question, so revisiting a page
     * shows the submitted score instead of the loaded one.
     */
    Map<Integer,Integer> map = new HashMap<>();

    /**
     * Flat list of questions in pager order; position i here, fragments.get(i) and pager page i
     * all refer to the same question.
     */
    List<QuestionBean> data = new ArrayList<>();

    /**
     * Chooses the header label: 1 shows a level ("等级"), any other value shows score over full
     * mark; defaults to 1 when the extra is missing.
     */
    private int type=1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_details;
    }

    /**
     * Current pager position, kept in step by onPageSelected and used by the header labels and by
     * reciveData.
     */
    int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registered before any data loads so events posted while the request runs still reach
        // reciveData.
        EventBus.getDefault().register(this);
        initDatas();
    }

    private void initDatas() {
        jobId = getIntent().getIntExtra("jobId",0);
        joinType = getIntent().getIntExtra("joinType",0);
        paperId = getIntent().getIntExtra("paperId",0);
        electronic = getIntent().getIntExtra("electronic",0);
        correctType = getIntent().getIntExtra("correctType",0);
        type = getIntent().getIntExtra("type",1);
        // The listener is added before the adapter exists, so every later page change, including
        // jumps from the index dialog, goes through onPageSelected.
        viewPager.addOnPageChangeListener(this);

        // Grading mode shows the score row and a submit text button; any other value shows the
        // answer-card icon, which opens the index dialog.
        if (correctType==4){//批改
            scoreView.setVisibility(View.VISIBLE);
            setTitle("批改");
            rightTV.setText("提交");
            rightTV.setVisibility(View.VISIBLE);
            mScoreView.setVisibility(View.GONE);
        }else{
            setTitle("详情");
            scoreView.setVisibility(View.GONE);
            rightIV.setVisibility(View.VISIBLE);
            rightIV.setImageResource(R.mipmap.ic_answer_card);
        }
        findDetailInfos();
    }

    /**
     * Refreshes the score row for the question on screen: sets the popup's range to the full mark,
     * shows the full mark, and in grading mode picks the displayed score.
     */
    private void initmSpinner(QuestionBean questionBean) {
        if (menuPopwindow==null){
            menuPopwindow = new MenuPopwindow(this,this);
        }

        // The full mark is truncated to an int for the popup count, so a full mark of 7.5 offers a
        // range based on 7.
        menuPopwindow.setCount(questionBean.getFullMark().intValue());

        totalScoreTV.setText("满分："+questionBean.getFullMark());

        if (correctType==4){
            // Priority is the locally submitted score, then the loaded score, then "0"; e.g.
            // loaded 5 but 8 submitted on this page shows 8.
            if (map.get(viewPager.getCurrentItem())!=null){
                mScoreTV.setText(""+String.valueOf(map.get(viewPager.getCurrentItem())));
            }else{
                if (questionBean.getScore()!=null){
                    mScoreTV.setText(""+questionBean.getScore());
                }else{
                    mScoreTV.setText("0");
                }

            }
        }

        // Reads data.get(index) rather than the argument, so callers must set index to the page
        // before calling.
        if (type==1){
            // A non-objective question shows its level whenever one is present; an objective one
            // shows it only when marked correct and otherwise shows "--". An empty level leaves
            // the previous page's text.
            if (data.get(index).getIsObjective()==0){
                if(!TextUtils.isEmpty(data.get(index).getScoreLevel())){
                    scoreTV.setText("等级："+data.get(index).getScoreLevel());
                }
            }else{
                if (data.get(index).getIsCorrect()==1){
                    if(!TextUtils.isEmpty(data.get(index).getScoreLevel())){
                        scoreTV.setText("等级："+data.get(index).getScoreLevel());
                    }
                }else{
                    scoreTV.setText("等级："+ "--");
                }
            }
        }else{
            scoreTV.setText("得分："+data.get(index).getScore()+"/"+data.get(index).getFullMark());
        }
    }

    private void findDetailInfos() {
        // Results are delivered on the main thread, so onSuccess may touch views directly.
        ApiManager.getInstance().getStudyApi().findDetailInfos(paperId,jobId, 1,1,electronic,joinType)
                .subscribeOn(Schedulers.io())//后台执行在IO线程
                .observeOn(AndroidSchedulers.mainThread())//主线程
                .subscribe(new DefaultObserver<BaseResponse<List<QuestionTypeBean>>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<QuestionTypeBean>> response) {
                        // A null or empty response builds no pager, leaving the screen empty.
                        if (response.getData()!=null && response.getData().size()>0){
                            //题型标题与试题
                            questionTypeBeanList = new ArrayList<>();
                            // Example: two categories with 3 and 2 questions give 7 entries in
                            // questionTypeBeanList (2 headers, 5 questions) and 5 in data.
                            for (int i=0;i<response.getData().size();i++){//大题型
                                QuestionTypeBean questionTypeHeader = new QuestionTypeBean(true,response.getData().get(i).getCategoryName());
                                questionTypeBeanList.add(questionTypeHeader);

                                List<QuestionBean> questionBeanList = response.getData().get(i).getQuestionList();
                                //小题索引
                                for (int curindex=0;curindex<questionBeanList.size();curindex++){
                                    // Appends to data without clearing it first.
                                    data.add(questionBeanList.get(curindex));
                                    QuestionTypeBean questionTypeBean = new QuestionTypeBean(questionBeanList.get(curindex));
                                    questionTypeBeanList.add(questionTypeBean);
                                }
                            }
                            // The pager is built only after both lists are complete, because the
                            // index dialog and page positions depend on them.
                            initViewPager(data);
                        }
                    }

                    @Override
                    public void onFinish(boolean isCache) {
                        dismissLoading();
                    }
                });
    }

    /**
     * One fragment per question, each receiving its question, joinType and jobId as arguments.
     */
    private void initViewPager(List<QuestionBean> data) {
        fragments = new ArrayList<>();

        for (int i=0;i<data.size();i++){
            QuestionDetailFragment fragment = new QuestionDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("questionBean",data.get(i));
            bundle.putInt("joinType",joinType);
            bundle.putInt("jobId",jobId);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        // Only the visible fragment is moved to resumed; the offscreen limit keeps up to three
        // pages on each side alive.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(),ViewPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(3);
        totalTV.setText("/"+data.size());
        indexTV.setText("1");

        // ViewPager does not call onPageSelected for the initial page, so the first question's
        // header is drawn here with index still 0.
        initmSpinner(data.get(0));
        // Repeats initmSpinner's label choice for position 0, giving the same result.
        if (type==1){
            if (data.get(0).getIsObjective()==0){
                if(!TextUtils.isEmpty(data.get(0).getScoreLevel())){
                    scoreTV.setText("等级："+data.get(0).getScoreLevel());
                }
            }else{
                if (data.get(0).getIsCorrect()==1){
                    if(!TextUtils.isEmpty(data.get(0).getScoreLevel())){
                        scoreTV.setText("等级："+data.get(0).getScoreLevel());
                    }
                }else{
                    scoreTV.setText("等级："+ "--");
                }
            }
        }else{
            scoreTV.setText("得分："+data.get(0).getScore()+"/"+data.get(0).getFullMark());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // index must be set before initmSpinner, which reads data.get(index).
        index = position;
        indexTV.setText((position+1)+"");
        initmSpinner(data.get(index));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Callback with the chosen score: stores it and the current question for the later final
     * submit, then sends it for this question immediately.
     */
    @Override
    public void onSure(int selectIndex, int backType) {
        score = selectIndex;
        scoreBean = data.get(viewPager.getCurrentItem());
        commitScore(scoreBean,selectIndex,false);
    }

    /**
     * Sends the score and full mark as strings; isTotal marks the final grading submit. The
     * success handler runs on the main thread and uses the captured selectIndex.
     */
    private void commitScore(QuestionBean bean,int selectIndex,boolean isTotal) {
        ApiManager.getInstance().getStudyApi().submitScore(jobId,bean.getId(),String.valueOf(selectIndex),
                String.valueOf(bean.getFullMark()),"",isTotal)
                .subscribeOn(Schedulers.io())//后台执行在IO线程
                .observeOn(AndroidSchedulers.mainThread())//主线程
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        mScoreTV.setText(""+selectIndex);
                        // The score is recorded only after the server accepts it, keyed by the
                        // pager position of the submitted question.
                        map.put(data.indexOf(bean),selectIndex);
                        // Only the final submit shows the toast, posts the completion message and
                        // finishes the activity; per-question submits stay on the page.
                        if (isTotal){//提交总批改
                            ToastUtil.showTextShort("提交成功");
                            EventBus.getDefault().post(new EventMessage(2,"0"));
                            finish();
                        }
                    }

                    @Override
                    public void onFinish(boolean isCache) {
                        dismissLoading();
                    }
                });
    }

    /**
     * Last choice from the score popup and the question it was made for; score stays 0 and
     * scoreBean null until onSure first runs.
     */
    private int score;
    private QuestionBean scoreBean;

    @OnClick({R.id.tv_right,R.id.iv_right,R.id.tv_my_score})
    public void onClick(View view) {
        int id = view.getId();
        // The three ids are checked separately, but a view has one id, so one branch runs per
        // click.
        if (id==R.id.tv_my_score){
            // Does nothing until initmSpinner has created the popup after loading.
            if (menuPopwindow!=null){
                menuPopwindow.showAsDropDown(mScoreTV,0, 0);
            }
        }

        if (id==R.id.tv_right){
            showTipDialog();
        }

        if (id==R.id.iv_right){
            showIndexialog();
        }
    }

    List<QuestionTypeBean> questionTypeBeanList;

    QuestionIndexAdapter questionIndexAdapter ;
    /**
     * Asks for confirmation before the final submit; cancelling sends nothing.
     */
    private void showTipDialog() {
        MessageDialog.show(this, "提示","确定已经完成批改了吗？", "是", "否")
                .setOkButton(new OnDialogButtonClickListener() {

                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        // The final submit sends the last value picked in the score popup with the
                        // question it was picked for. If nothing has been picked since the
                        // activity opened, it sends the current page's question with 0.
                        commitScore(scoreBean!=null?scoreBean:data.get(viewPager.getCurrentItem()),score,true);
                        return false;
                    }
                })
                .setCancelButton(new OnDialogButtonClickListener() {

                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        return false;
                    }
                });
    }

    /**
     * Shows questionTypeBeanList in a five-column bottom sheet; the confirm button is hidden, so
     * choosing a question or the close button dismisses it.
     */
    private void showIndexialog() {
        CustomDialog.build(this, R.layout.dialog_question_index, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.rv_question);
                View btn_close = v.findViewById(R.id.btn_close);
                v.findViewById(R.id.tv_confirm).setVisibility(View.GONE);

                btn_close.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View view) {
                                                     dialog.doDismiss();
                                                 }
                                             }
                );
                recyclerView.setLayoutManager(new GridLayoutManager(QuestionDetailsActivity.this,5));
                // Rebuilt on every opening, always from the current questionTypeBeanList.
                questionIndexAdapter = new QuestionIndexAdapter(R.layout.item_question_num,R.layout.item_question_header,questionTypeBeanList,1);

                recyclerView.setAdapter(questionIndexAdapter);

                questionIndexAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        QuestionTypeBean questionTypeBean = (QuestionTypeBean) adapter.getItem(position);
                        QuestionBean bean = questionTypeBean.t;
                        // Header entries have no question and are ignored; a question is matched
                        // by id against data to find its pager position.
                        if (bean!=null && data!=null  && data.size()>0){
                            for (int i=0;i<data.size();i++){
                                // Questions whose number is null or 0 are never matched, so
                                // choosing one leaves the page unchanged.
                                if (data.get(i).getQuestionNum()!=null && data.get(i).getQuestionNum()!=0){
                                    if (bean.getId() == data.get(i).getId()){
                                        dialog.doDismiss();
                                        // Triggers onPageSelected, which updates index, the
                                        // counter and the score row.
                                        viewPager.setCurrentItem(i);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }).setAlign(CustomDialog.ALIGN.BOTTOM)
                .setCancelable(true)
                .setCustomDialogStyleId(com.valbeto.gougou.R.style.BottomDialog)
                .show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void reciveData(EventMessage message) {
        // Forwards this message type to the fragment on screen; it relies on fragments having been
        // built and index being in range.
        if (message.getType() == 10013){
            fragments.get(index).isRevise(0,1);
        }
    }

    /**
     * Serves pages straight from the fragments list, so that list must be filled before
     * setAdapter.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are zero-based, unlike the one-based counter in indexTV.
            return position+"";
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is reported as changed, so a data set change makes the pager rebuild all
            // of its pages.
            return POSITION_NONE;
        }
    }
}
