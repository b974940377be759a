/*
 * Shows one question in detail. onAttach reads a serialized QuestionBean, a join type and a job id
 * from the fragment arguments, and the objective flag then picks the layout. initView either shows
 * the student's answer image or replays handwriting strokes, loads a web page that renders the
 * question, and sets the labels of the collect, error-book and correction buttons from the bean.
 * After the page loads it receives the bean as JSON, and it can call back into playerVideo through
 * the "android" interface. The collect and error-book buttons change the flag on the shared bean
 * only after the server replies, then redraw their button.
 */
package com.valbeto.gougou.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valbeto.gougou.R;
import com.valbeto.gougou.activity.CorrectActivity;
import com.valbeto.gougou.activity.ErrorsPracticeListActivity;
import com.valbeto.gougou.activity.SimilarQuestionDetailActivity;
import com.valbeto.gougou.activity.VideoActivity;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseFragment;
import com.valbeto.gougou.config.Config;
import com.valbeto.gougou.custom.AnswerView;
import com.valbeto.gougou.custom.CanvasFrame;
import com.valbeto.gougou.custom.SplitView;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.QuestionBean;
import com.valbeto.gougou.utils.ApiHttpCall;
import com.valbeto.gougou.utils.ToastUtil;
import com.valbeto.gougou.utils.TollUtils;
import com.valbeto.gougou.utils.nav.HttpCallObj;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class QuestionDetailFragment extends BaseFragment {

    @BindView(R.id.webview)
    WebView webView;
    private QuestionBean questionBean;
    @BindView(R.id.rl_handler)
    RelativeLayout handlerRL;
    @BindView(R.id.ll_path)
    RelativeLayout pathLL;
    @BindView(R.id.splitview)
    SplitView splitView;
    @BindView(R.id.answer_view)
    AnswerView answerView;
    @BindView(R.id.tdn_note)
    LinearLayout tdnNote;
    @BindView(R.id.iv_answer)
    ImageView answerIV;
    @BindView(R.id.ll_bottom)
    View bottomView;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.tv_collection)
    TextView collectionTV;
    @BindView(R.id.correct_tv)
    TextView correct_tv;

    private CanvasFrame canvasFrame;
    private CanvasFrame.SignatureView mStrokeView;
    /**
     * Copied from the bean in onAttach and read by getContentLayout and initView. The value 1
     * turns on the answer image and handwriting handling.
     */
    private int isObjective;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected Object getContentLayout() {
        // A non-zero flag picks fragment_question unless the host is
        // SimilarQuestionDetailActivity, which always gets fragment_objective_question. For
        // example, isObjective 1 under any other activity gives fragment_question, and 0 gives the
        // objective layout everywhere.
        if (isObjective != 0 && !(getAppActivity() instanceof SimilarQuestionDetailActivity)) {
            return R.layout.fragment_question;
        }
        return R.layout.fragment_objective_question;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment must be created with arguments holding "questionBean", because the bean is
        // dereferenced just below. Missing "joinType" or "jobId" keys read as 0 through
        // Bundle.getInt.
        questionBean = (QuestionBean) getArguments().getSerializable("questionBean");
        joinType = getArguments().getInt("joinType");
        jobId = getArguments().getInt("jobId");
        isObjective = questionBean.getIsObjective();
    }

    @Override
    protected void initView() {
        super.initView();
        bottomView.setVisibility(View.VISIBLE);
        if (questionBean != null) {
            // A stored student answer on a question flagged 1 replaces both drawing views with the
            // image view.
            if (questionBean.getStudentAnswer() != null && isObjective == 1) {
                answerView.setVisibility(View.GONE);
                tdnNote.setVisibility(View.GONE);
                answerIV.setVisibility(View.VISIBLE);
                if (questionBean.getStudentAnswer().contains("https://") ||
                        questionBean.getStudentAnswer().contains("http://")) {
                    String[] arr = questionBean.getStudentAnswer().split(",");
                    Picasso.with(getContext()).load(arr[0]).into(answerIV);
                }
            }
        }
        //判断画笔类型
        if (questionBean.getPointData() != null && questionBean.getPointData().size() > 0 && isObjective == 1) {
            if (questionBean.getPointData().get(0).getPenType() == 2) {
                answerView.setVisibility(View.GONE);
                tdnInit();
            } else if (questionBean.getPointData().get(0).getPenType() == 1) {
                tdnNote.setVisibility(View.GONE);
                answerView.setData(questionBean.getPointData(), false);
            }
        }
        // The page load starts here. The three button states below come straight from the bean's
        // flags.
        initWebView();
        setTopIcon(questionBean.getIsCollect());
        isRevise(questionBean.getIsTrue(), questionBean.getRevise());
        setEb(questionBean.getJoinErrorBook());

    }

    /**
     * Builds a stroke canvas inside tdnNote. The container has no size until layout, so sizing and
     * drawing wait for the first global layout pass.
     */
    private void tdnInit() {
        canvasFrame = new CanvasFrame(getContext());
        mStrokeView = canvasFrame.strokeView;
        tdnNote.addView(canvasFrame);
        /**
         * 布局完成后按容器宽高设置画布，并绘制笔迹点
         */
        canvasFrame.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first, so the canvas is sized and the dots
                        // are added only once, even though later layout passes fire.
                        canvasFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        canvasFrame.setLayout(tdnNote.getWidth(), tdnNote.getHeight());
                        tdnNote.setOnTouchListener(canvasFrame.mTouchListener);
                        mStrokeView.addDots(questionBean.getPointData());
                    }
                }
        );
    }

    /**
     * 0 means the question is not in the error book; any other value shows the "added" label. The
     * icon is always bounded to a fixed 46 by 46 pixel square on top of the text.
     */
    private void setEb(int isError) {
        if (isError == 0) {
            tv_add.setText(R.string.add_wrong_question_book);
        } else {
            tv_add.setText(R.string.wrong_question_book_has_been_added);
        }
        Drawable iconE = getResources().getDrawable(R.mipmap.ic_aeb);
        iconE.setBounds(0, 0, 46, 46);//第一0是距左边距离，第二0是距上边距离，第三46长度,第四宽度
        tv_add.setCompoundDrawables(null, iconE, null, null);//只放上边
    }

    /**
     * 0 shows the "collect" label with the empty icon; any other value shows "unfavorite" with the
     * filled icon. The bounds come from the drawable's own minimum size.
     */
    private void setTopIcon(int isCollect) {
        Drawable icon1 = null;
        if (isCollect == 0) {
            collectionTV.setText(R.string.collect);
            icon1 = getResources().getDrawable(R.mipmap.ic_collect_no);
        } else {
            collectionTV.setText(R.string.unfavorite);
            icon1 = getResources().getDrawable(R.mipmap.ic_collect_yes);
        }
        icon1.setBounds(0, 0, icon1.getMinimumWidth(), icon1.getMinimumHeight());//第一0是距左边距离，第二0是距上边距离，第三是宽度,第四是高度
        collectionTV.setCompoundDrawables(null, icon1, null, null);//只放上边
    }

    /**
     * isCorrect 0 means a correction applies, and isDo then chooses between the "订正" prompt (0)
     * and "已订正". Any other isCorrect greys out the button and makes it unclickable. onClick
     * compares the label text with "订正", so the two literals must stay identical.
     */
    public void isRevise(int isCorrect, int isDo) {
        Drawable icon1 = null;
        if (isCorrect == 0) {
            if (isDo == 0) {
                correct_tv.setText("订正");
                icon1 = getResources().getDrawable(R.mipmap.ic_correct);
            } else {
                correct_tv.setText("已订正");
                icon1 = getResources().getDrawable(R.mipmap.ic_revised);
            }
        } else {
            correct_tv.setText("无需订正");
            correct_tv.setTextColor(getActivity().getResources().getColor(R.color.text_Grey));
            correct_tv.setClickable(false);
            icon1 = getResources().getDrawable(R.mipmap.ic_no_correct);
        }
        icon1.setBounds(0, 0, icon1.getMinimumWidth(), icon1.getMinimumHeight());//第一0是距左边距离，第二0是距上边距离，第三是宽度,第四是高度
        correct_tv.setCompoundDrawables(null, icon1, null, null);//只放上边
    }

    /**
     * JavaScript is enabled because the page's renderTopic function is called from here and the
     * page calls back into AndroidJs. Caching is off, so each open fetches the page again, and
     * text is scaled to 80 percent.
     */
    private void initWebView() {
        final Gson gson = new Gson();
        WebSettings settings = webView.getSettings();
        //设置支持JavaScript
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(false);
        settings.setSupportZoom(false);
        settings.setSupportMultipleWindows(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setTextZoom(80);
        //资源安全机制，5.0以后按兼容模式加载https页面中的http资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        /**
         * 添加javascript接口
         */
        webView.addJavascriptInterface(new AndroidJs(), "android");
        // Loading is asynchronous, so the client set just after this call is in place before the
        // main thread can deliver onPageFinished.
        webView.loadUrl(Config.webUrl + "/answerDetail");
        /**
         * 加载完成回调
         * **/
        webView.setWebViewClient(new WebViewClient() {
            //设置在自身显示重定向的URL
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The default returns false, so navigations stay inside this WebView instead of
                // opening another app.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 向JavaScript传递javaBean对象的数据
                webView.evaluateJavascript("javascript:renderTopic(" + gson.toJson(questionBean) + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });

            }

        });

    }

    /**
     * Uses the same AnswerView setter as initView, but passes true as the flag.
     */
    private void drawPath(List<QuestionBean.PointDataBean> pointDataBeans) {
        answerView.setData(pointDataBeans, true);

    }

    /**
     * A single handler serves four buttons; the generated binding class routes their clicks here.
     */
    @OnClick({R.id.tv_collection, R.id.tv_add, R.id.correct_tv, R.id.tv_practice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.correct_tv:
                Intent intent = new Intent(getContext(), CorrectActivity.class);
                // When the label still says "订正", CorrectActivity gets flag 0, and the student
                // answer on this fragment's own bean is cleared before the bean is sent. For any
                // other label it gets flag 1 with the answer kept.
                if (correct_tv.getText().toString().equals("订正")) {
                    intent.putExtra("flag", 0);
                    questionBean.setStudentAnswer("");
                } else {
                    intent.putExtra("flag", 1);

                }
                intent.putExtra("questionBean", questionBean);
                startActivity(intent);
                break;
            case R.id.tv_add:
                // The toggle direction comes from the local flag, not the response. 0 means the
                // question was just added and 1 means it was removed, and the flag and label are
                // flipped to match.
                ApiHttpCall.addOrRemoveErrorQuestions(getActivity(), new HttpCallObj() {
                    @Override
                    public void callBack(BaseResponse baseResponse) {
                        if (questionBean.getJoinErrorBook() == 0) {
                            ToastUtil.showTextShort("加入成功");
                            questionBean.setJoinErrorBook(1);
                            setEb(questionBean.getJoinErrorBook());
                        } else {
                            ToastUtil.showTextShort("移除成功");
                            questionBean.setJoinErrorBook(0);
                            setEb(questionBean.getJoinErrorBook());
                        }
                    }
                }, questionBean.getPaperId(), String.valueOf(questionBean.getQuestionId() == null ? questionBean.getId() : questionBean.getQuestionId()),
                        questionBean.getSubjectId(), joinType, jobId);
                break;
            case R.id.tv_collection:
                collectionQuestion();
                break;
            case R.id.tv_practice:
                // Only subjects where TollUtils.isMember is true open the practice list. Otherwise
                // the subject id goes to TollUtils.shanQuanToll.
                if (TollUtils.isMember(questionBean.getSubjectId())) {
                    Intent intent1 = new Intent(getContext(), ErrorsPracticeListActivity.class);
                    intent1.putExtra("questionId", "" + questionBean.getId());
                    intent1.putExtra("subjectId", questionBean.getSubjectId());
                    intent1.putExtra("paperId", questionBean.getPaperId());
                    intent1.putExtra("type", 1);
                    startActivity(intent1);
                } else {
                    TollUtils.shanQuanToll(getActivity(), questionBean.getSubjectId());
                }
                break;
        }
    }

    /**
     * 收藏/取消收藏
     */
    private void collectionQuestion() {
        // The request runs on the io scheduler and its result is observed on the main thread, so
        // the view updates in onSuccess run on the UI thread. The loading indicator starts in
        // onSubscribe and is dismissed in onFinish.
        ApiManager.getInstance().getStudyApi().collectionQuestion(1, questionBean.getId()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new DefaultObserver<BaseResponse>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        getAppActivity().showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The reply can arrive after the fragment is detached, when its strings
                        // and icons can no longer be read.
                        if (getAppActivity() == null) {
                            return;
                        }
                        // Like the error-book toggle, the new state is inferred by flipping the
                        // local flag rather than read from the response.
                        if (questionBean.getIsCollect() == 0) {
                            ToastUtil.showNewToastTextLong(getString(R.string.collection_success));
                            questionBean.setIsCollect(1);
                            setTopIcon(1);
                        } else {
                            ToastUtil.showNewToastTextLong(getString(R.string.unfavorite));
                            questionBean.setIsCollect(0);
                            setTopIcon(0);
                        }
                    }

                    @Override
                    public void onFinish(boolean success) {
                        // The same detach check as onSuccess; once detached there is no host
                        // activity whose loading indicator could be dismissed.
                        if (getAppActivity() != null)
                            getAppActivity().dismissLoading();
                    }
                });
    }

    /**
     * Both are filled from the arguments in onAttach and passed on only to the error-book call.
     */
    int joinType;
    int jobId;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    class AndroidJs {
        @JavascriptInterface
        public void playerVideo(String url, String albumId) {
            VideoActivity.startVideo(getActivity(), url, albumId, 2);
        }
    }

}
