/*
 * Shows one question of a job and collects the answer for it. A WebView renders the question from
 * the serialized QuestionBean, and the page reports choices back through AndroidJs. Pen input
 * arrives through addDot as smart-pen Dots or TDN CoordinateInfo, and a camera photo path arrives
 * through onActivityResult. Strokes are drawn on AnswerView or a CanvasFrame and also appended to
 * data. submitAnswer posts either the photo or the Gson-serialized data together with the job and
 * question ids. Arguments must be read in onAttach before getContentLayout picks the layout, and
 * whichever host activity is present receives answers and progress updates.
 */
package com.valbeto.gougou.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.valbeto.gougou.R;
import com.valbeto.gougou.activity.AnswerActivity;
import com.valbeto.gougou.activity.SimilarQuestionActivity;
import com.valbeto.gougou.activity.TakePhotoActivity;
import com.valbeto.gougou.activity.WorkActivity;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseFragment;
import com.valbeto.gougou.config.Config;
import com.valbeto.gougou.custom.AnswerView;
import com.valbeto.gougou.custom.CanvasFrame;
import com.valbeto.gougou.custom.SplitView;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.listener.OnLayoutChangedListener;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.EventMessage;
import com.valbeto.gougou.model.QuestionBean;
import com.valbeto.gougou.model.TrackBean;
import com.valbeto.gougou.utils.ToastUtil;
import com.valbeto.gougou.utils.ViewUtils;
import com.squareup.picasso.Picasso;
import com.tqltech.tqlpencomm.Dot;
import com.tstudy.blepenlib.data.CoordinateInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 问题页
 */
public class QuestionFragment extends BaseFragment implements OnLayoutChangedListener {

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.rl_handler)
    RelativeLayout handlerRL;
    @BindView(R.id.ll_path)
    RelativeLayout pathLL;
    @BindView(R.id.splitview)
    SplitView splitView;

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Bound optionally, so it can be null when the inflated layout has no such view.
     */
    @BindView(R.id.answer_view)
    AnswerView answerView;
    /**
     * Container for the TDN canvas. Like answerView, it is bound optionally and can be null when
     * the layout lacks it.
     */
    @BindView(R.id.tdn_note)
    LinearLayout tdnNote;
    @BindView(R.id.iv_answer)
    ImageView answerIV;
    @BindView(R.id.tv_camera)
    TextView cameraTV;
    /**
     * Created by tdnInit and null until then. In the TDN branch, addDot checks it to choose
     * between building a canvas and appending to the existing one.
     */
    private CanvasFrame canvasFrame;
    private CanvasFrame.SignatureView mStrokeView;
    /**
     * Last PageID seen from a smart-pen Dot, updated only when the page changes.
     */
    private int curPage;

    @BindView(R.id.is_submit_question_btn)
    Button isSubmitQuestionBtn;

    AnswerActivity activity;
    WorkActivity workActivity;

    private QuestionBean questionBean;

    /**
     * Copied from questionBean in onAttach. The value 1 enables the submit-button states, photo
     * display and stroke replay in initView.
     */
    private int isObjective;
    /**
     * Read from the arguments. When both this and isObjective are 0, getContentLayout chooses the
     * objective layout.
     */
    private int electronic;
    /**
     * Read from the arguments. The value 1 keeps the submit button visible, and any other value
     * hides it.
     */
    int type = 0;

    /**
     * Pen points in arrival order. addDot posts its drawing to the UI thread, so it may run on
     * another thread. The synchronized wrapper covers each add, and submitAnswer locks the same
     * list while Gson iterates it.
     */
    List<QuestionBean.PointDataBean> data = Collections.synchronizedList(new ArrayList<QuestionBean.PointDataBean>());

    // 是否有书写
    boolean isAnswer = false;
    /**
     * Set after the first TDN point with a nonzero Y has scrolled the view, so later points do not
     * keep scrolling it.
     */
    boolean topside = false;
    /**
     * The same one-time scroll flag for smart-pen Dots.
     */
    boolean scrolledToWriting = false;

    TrackBean trackBean;
    // 请求相机权限
    private static final int PERMISSIONS_REQUEST_CAMERA = 454;
    static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    int penType;

    /**
     * Path of the photo returned by TakePhotoActivity. When it is non-empty, submitAnswer uploads
     * the image instead of the pen data.
     */
    private String imaPath = null;

    @Override
    protected Object getContentLayout() {
        // isObjective and electronic are only valid because onAttach runs before layout inflation.
        // Since && binds tighter than ||, a SimilarQuestionActivity host always gets the objective
        // layout. For example, isObjective 1 with electronic 0 in WorkActivity yields
        // fragment_question.
        if ((isObjective == 0) && (electronic == 0) || getAppActivity() instanceof SimilarQuestionActivity) {
            return R.layout.fragment_objective_question;
        } else {
            return R.layout.fragment_question;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The arguments must carry a "questionBean", because the next lines dereference it.
        questionBean = (QuestionBean) getArguments().getSerializable("questionBean");
        electronic = getArguments().getInt("electronic");
        isObjective = questionBean.getIsObjective();
        type = getArguments().getInt("type");

        // Each host type is checked separately, so the other reference stays null. Later code
        // null-checks activity and workActivity before use.
        if (getAppActivity() instanceof AnswerActivity) {
            activity = (AnswerActivity) getAppActivity();
        }
        if (getAppActivity() instanceof WorkActivity) {
            workActivity = (WorkActivity) getActivity();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initWebView();
        trackBean = new TrackBean();
        cameraTV.setVisibility(View.VISIBLE);

        // 设置提交按钮的状态
        if (type == 1) {  // 显示提交按钮
            // The clickability of the submit button doubles as the "still writable" flag. addDot
            // and submitAnswer both stop when it is false, so a completed question accepts no
            // strokes and no resubmission.
            if (isObjective == 1 && questionBean.isComplete()) {
                isSubmitQuestionBtn.setBackground(getActivity().getDrawable(R.drawable.bg_already_submit));
                isSubmitQuestionBtn.setText(R.string.already_submit_question);
                isSubmitQuestionBtn.setClickable(false);
                cameraTV.setClickable(false);
                cameraTV.setTextColor(getActivity().getResources().getColor(R.color.ffaaaaaa));
            } else if (isObjective == 1 && !questionBean.isComplete()) {
                isSubmitQuestionBtn.setBackground(getActivity().getDrawable(R.drawable.bg_submit));
                isSubmitQuestionBtn.setText(R.string.submit_question);
                isSubmitQuestionBtn.setClickable(true);
                cameraTV.setClickable(true);
                cameraTV.setTextColor(getActivity().getResources().getColor(R.color.theme_blue));
            }
        } else {
            isSubmitQuestionBtn.setVisibility(View.GONE);
        }

        // 是否显示照片
        if (questionBean != null && questionBean.getStudentAnswer() != null && isObjective == 1) {
            answerView.setVisibility(View.GONE);
            tdnNote.setVisibility(View.GONE);
            answerIV.setVisibility(View.VISIBLE);
            if (questionBean.getStudentAnswer().contains("https://") || questionBean.getStudentAnswer().contains("http://")) {
                String[] ss = questionBean.getStudentAnswer().split(",");
                Picasso.with(getContext()).load(ss[0]).into(answerIV);
            }
        }

        // 笔迹回显
        if (questionBean.getPointData() != null && questionBean.getPointData().size() > 0 && isObjective == 1) {
            // Stored strokes are replayed on the widget matching their pen type: 2 goes to the TDN
            // canvas and 1 goes to AnswerView. Without stored strokes, the else branch still
            // builds an empty canvas so live TDN points have a target.
            if (questionBean.getPenType() == 2) {
                answerView.setVisibility(View.GONE);
                tdnInit(true, null, questionBean.getPointData());
            } else if (questionBean.getPenType() == 1) {
                tdnNote.setVisibility(View.GONE);
                answerView.setData(questionBean.getPointData(), false);
            }
        } else {
            tdnInit(false, null, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks WorkActivity to prompt for a pen connection each time the fragment resumes, passing
        // whether the question is objective.
        if (workActivity != null) {
            workActivity.tipConnPen(isObjective);
        }
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        //设置WebView是否允许执行JavaScript脚本,默认false
        webSettings.setJavaScriptEnabled(true);
        //将图片调整到适合WebView的大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 缩放按钮
        webSettings.setSupportZoom(false);
        // 不使用缓存，只从网络加载
        webSettings.setCacheMode(2);
        // 文本缩放参数,默认100
        webSettings.setTextZoom(80);

        // js交互
        webView.addJavascriptInterface(new AndroidJs(), "android");

        // The question content is not in this URL. It is pushed in by onPageFinished once the page
        // has loaded.
        webView.loadUrl(Config.webUrl + "/answer");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String s) {
                // 加载题目
                webView.loadUrl("javascript:renderTopic(" + new Gson().toJson(questionBean) + ")");
            }
        });
    }

    /**
     * Bridge object called from page JavaScript. Such calls arrive on a WebView background thread,
     * so setAnswer hops to the UI thread before touching activities or the bean.
     */
    class AndroidJs {
        @JavascriptInterface
        public void setAnswer(int questionId, String answer) {
            Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Answers reported for any other question id are ignored. Only the
                    // WorkActivity path also stores the answer back into questionBean.
                    if (questionId == questionBean.getId()) {
                        if (activity != null) {
                            activity.addData(questionId, answer);
                        }
                        if (workActivity != null) {
                            workActivity.addData(questionId, answer);
                            questionBean.setStudentAnswer(answer);
                        }
                    }
                }
            });
        }
    }

    /**
     * 笔迹
     */
    public void addDot(Dot dot, CoordinateInfo coordinateInfo, float cx, float cy) {
        // 如果提交的话 则不能写字 已经提交的题目不能写字
        if (!isSubmitQuestionBtn.isClickable()) {
            return;
        }

        // 已显示图片答案时不再接收笔迹
        if (answerIV.getVisibility() == View.VISIBLE) {
            return;
        }

        // Smart-pen branch. A single call can carry a Dot, a CoordinateInfo or both, and each is
        // handled independently below.
        if (dot != null) {

            if (curPage != dot.PageID) {
                curPage = dot.PageID;
            }

            // View changes must run on the UI thread. The first Dot replaces the visible TDN
            // canvas with AnswerView.
            Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (tdnNote.getVisibility() == View.VISIBLE) {
                        tdnNote.setVisibility(View.GONE);
                        answerView.setVisibility(View.VISIBLE);
                    }
                    answerView.drawPoint(dot, dot.type, cx, cy);
                    // 书写时滚动到视线内
                    if (!scrolledToWriting) {
                        // Scrolls only once per fragment instance, and scrolledToWriting blocks
                        // any later jumps.
                        scrollView.scrollTo(0, ViewUtils.to(answerView, 155, dot.y, false));
                        scrolledToWriting = true;
                    }
                }
            });

            // Copies every Dot field so the strokes can be replayed later. The type is stored as
            // its enum constant name.
            QuestionBean.PointDataBean bean = new QuestionBean.PointDataBean();
            bean.setAngle(dot.angle);
            bean.setBookID(dot.BookID);
            bean.setCounter(dot.Counter);
            bean.setForce(dot.force);
            bean.setFx(dot.fx);
            bean.setFy(dot.fy);
            bean.setOwnerID(dot.OwnerID);
            bean.setX(dot.x);
            bean.setY(dot.y);
            bean.setPageID(dot.PageID);
            bean.setType(dot.type.name());
            bean.setTimelong(dot.timelong);
            bean.setSectionID(dot.SectionID);
            data.add(bean);

            // Each Dot marks the question as answered and reports its id to WorkActivity.
            isAnswer = true;
            workActivity.addIndex(questionBean.getId());
        }

        // TDN 笔
        if (coordinateInfo != null) {
            Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 点阵笔视图可见时，切换到TDN笔视图
                    if (answerView.getVisibility() == View.VISIBLE) {
                        answerView.setVisibility(View.GONE);
                        tdnNote.setVisibility(View.VISIBLE);
                        if (canvasFrame == null) {
                            tdnInit(true, coordinateInfo, null);
                        } else {
                            mStrokeView.addDot(coordinateInfo);
                        }
                    } else {
                        mStrokeView.addDot(coordinateInfo);
                    }

                    // Skips points whose Y is 0 and scrolls only once, guarded by topside.
                    if (coordinateInfo.coordY != 0 && !topside) {
                        scrollView.scrollTo(0, ViewUtils.to(tdnNote, 7920, coordinateInfo.coordY, true));
                        topside = true;
                    }
                }
            });

            // A TDN point records only x, y, type, time and force. The remaining Dot fields stay
            // unset in the uploaded JSON.
            QuestionBean.PointDataBean bean = new QuestionBean.PointDataBean();
            bean.setX(coordinateInfo.coordX);
            bean.setY(coordinateInfo.coordY);
            // 笔状态：-26 落笔，-114 移动，其余为抬笔
            switch (coordinateInfo.state) {
                case -26:
                    bean.setType("PEN_DOWN");
                    break;
                case -114:
                    bean.setType("PEN_MOVE");
                    break;
                default:
                    bean.setType("PEN_UP");
                    break;
            }
            bean.setTimelong(coordinateInfo.timeLong);
            bean.setForce(coordinateInfo.coordForce);
            data.add(bean);

            isAnswer = true;
            workActivity.addIndex(questionBean.getId());
        }
    }

    /**
     * Each call builds a new CanvasFrame and appends it to tdnNote. Sizing and any replay wait for
     * the first global layout, because tdnNote has no measured width or height before then. When
     * isData is false the canvas starts empty, and a stored point list takes priority over a
     * single coordinate.
     */
    private void tdnInit(boolean isData, CoordinateInfo coordinateInfo, List<QuestionBean.PointDataBean> pointDataList) {
        canvasFrame = new CanvasFrame(getContext());
        mStrokeView = canvasFrame.strokeView;
        tdnNote.addView(canvasFrame);
        canvasFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // 移除监听器 否则会被一直调用 吃资源
                canvasFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Sizes the canvas to its container and forwards touches on tdnNote to the canvas
                // listener.
                canvasFrame.setLayout(tdnNote.getWidth(), tdnNote.getHeight());
                tdnNote.setOnTouchListener(canvasFrame.mTouchListener);

                if (isData && pointDataList != null && pointDataList.size() > 0) {
                    mStrokeView.addDots(pointDataList);
                } else if (isData && coordinateInfo != null) {
                    mStrokeView.addDot(coordinateInfo);
                }
            }
        });
    }

    // 窗口大小改变 重新布局
    @Override
    public void onChange() {
        // Callback from OnLayoutChangedListener. It re-lays out the split view whenever the window
        // size changes.
        splitView.requestLayout();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 提交单个答案
     */
    public void submitAnswer(boolean isCompelete) {

        // Returns when the view is unbound or the question was already submitted as complete.
        // Repeated complete submissions therefore do nothing.
        if (isSubmitQuestionBtn == null || !isSubmitQuestionBtn.isClickable()) {
            return;
        }

        // Multipart parts are built by the base-class helpers. The complete flag is "1" for a
        // final submission and "0" for an intermediate save.
        List params = new ArrayList<>();
        params.add(toRequestBodyOfText("jobId", "" + questionBean.getTaskId()));
        params.add(toRequestBodyOfText("questionId", "" + questionBean.getId()));
        if (isCompelete) {
            params.add(toRequestBodyOfText("complete", "1"));
        } else {
            params.add(toRequestBodyOfText("complete", "0"));
        }

        // A photo replaces the pen data, so penType and pointDataStr are only sent when no photo
        // was taken.
        if (!TextUtils.isEmpty(imaPath)) {
            params.add(toRequestBodyOfImage("answerFiles[0]", new File(imaPath)));
        } else {
            // penType is the stored "smart_flag" plus one, and an absent key counts as 2. With no
            // key the request sends "3"; a stored 0 sends "1".
            int smartFlag;
            if (Hawk.contains("smart_flag")) {
                smartFlag = Hawk.get("smart_flag");
            } else {
                smartFlag = 2;
            }

            smartFlag++;
            params.add(toRequestBodyOfText("penType", "" + smartFlag));
            // Gson iterates the list, so the lock keeps a concurrent add from addDot out during
            // serialization.
            synchronized (data) {
                params.add(toRequestBodyOfText("pointDataStr", new Gson().toJson(data)));
            }
        }

        ApiManager.getInstance().getStudyApi().saveStudentAnswer(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse o) {
                        // Only a complete submission switches the button to its submitted state.
                        // An intermediate save leaves writing enabled.
                        if (isCompelete && getActivity() != null && isSubmitQuestionBtn != null) {
                            isSubmitQuestionBtn.setBackground(getActivity().getDrawable(R.drawable.bg_already_submit));
                            isSubmitQuestionBtn.setText(R.string.already_submit_question);
                            isSubmitQuestionBtn.setClickable(false);
                            cameraTV.setClickable(false);
                            cameraTV.setTextColor(getActivity().getResources().getColor(R.color.ffaaaaaa));
                        }
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }

    /**
     * 提交全部答案
     */
    public void submitAll(int jobId) {
        // Submits the whole job. Loading is shown on subscribe and dismissed in onFinish. On
        // success the code shows a toast, posts an EventMessage and closes WorkActivity.
        ApiManager.getInstance().getStudyApi().saveSubmitAll(jobId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (workActivity != null) {
                            workActivity.showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse o) {
                        ToastUtil.showTextShort("提交成功");
                        EventBus.getDefault().post(new EventMessage(2, "0"));
                        if (workActivity != null) {
                            workActivity.finish();
                        }
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {
                        if (workActivity != null) {
                            workActivity.dismissLoading();
                        }
                    }
                });
    }

    @OnClick({R.id.is_submit_question_btn, R.id.tv_camera})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.is_submit_question_btn: // 提交完成的答案
                submitAnswer(true);
                break;
            case R.id.tv_camera: // 拍照的答案

                // Without camera permission this only requests it and does not open the camera.
                // The user must tap again after granting.
                if (ContextCompat.checkSelfPermission(getContext(),
                        PERMISSION_CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getAppActivity(),
                            new String[]{Manifest.permission.CAMERA},
                            PERMISSIONS_REQUEST_CAMERA);
                } else {
                    // Request code 1 is the one onActivityResult checks for.
                    startActivityForResult(new Intent(getContext(), TakePhotoActivity.class), 1);
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only requestCode 1 with a non-null Intent is handled. The photo then takes over the
        // answer area by hiding both pen views.
        if (data != null && requestCode == 1) {

            // 题目的点阵笔记 和 TDN笔记隐藏
            if (answerView.getVisibility() == View.VISIBLE) {
                answerView.setVisibility(View.GONE);
            }

            if (tdnNote.getVisibility() == View.VISIBLE) {
                tdnNote.setVisibility(View.GONE);
            }

            if (answerIV.getVisibility() == View.GONE) {
                answerIV.setVisibility(View.VISIBLE);
            }

            // Stores the "path" extra for submitAnswer, marks the question answered and reports it
            // to WorkActivity.
            imaPath = data.getStringExtra("path");
            isAnswer = true;
            Picasso.with(getContext()).load(new File(imaPath)).into(answerIV);
            Glide.with(Objects.requireNonNull(getContext())).load(new File(imaPath)).into(answerIV);
            if (workActivity != null) {
                workActivity.addIndex(questionBean.getId());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
