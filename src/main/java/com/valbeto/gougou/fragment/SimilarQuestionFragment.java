/*
 * Shows one practice question in a WebView and collects the student's answer from one of three
 * sources: text reported back by the page, strokes from a smart pen, or a photo. The page loaded
 * in initWebView receives the question as JSON when loading finishes. It reports answers through
 * the android JavaScript bridge, which forwards them to the host SimilarQuestionActivity. Pen
 * input arrives through addDot, which draws each point and appends it to the shared data list; a
 * photo taken via the camera button hides both pen surfaces. submitAnswer then uploads the photo,
 * the recorded points or the page's answer, depending on its arguments.
 */
package com.valbeto.gougou.fragment;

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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.valbeto.gougou.R;
import com.valbeto.gougou.activity.SimilarQuestionActivity;
import com.valbeto.gougou.activity.TakePhotoActivity;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseFragment;
import com.valbeto.gougou.config.Config;
import com.valbeto.gougou.custom.AnswerView;
import com.valbeto.gougou.custom.CanvasFrame;
import com.valbeto.gougou.custom.SplitView;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.listener.OnLayoutChangedListener;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.QuestionBean;
import com.valbeto.gougou.model.TrackBean;
import com.valbeto.gougou.utils.ToastUtil;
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

public class SimilarQuestionFragment extends BaseFragment implements OnLayoutChangedListener {

    @BindView(R.id.webview)
    WebView webView;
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
    @BindView(R.id.is_submit_question_btn)
    Button isSubmitQuestionBtn;
    @BindView(R.id.iv_answer)
    ImageView answerIV;
    @BindView(R.id.tv_camera)
    TextView cameraTV;

    /**
     * Set to the number of points data held when the last submit succeeded.
     */
    int lastSize;
    int penType;
    private int trainId;
    private int isObjective;

    /**
     * Local path of the photo returned by TakePhotoActivity; while it is non-empty, submitAnswer
     * with useCamera uploads the photo instead of the pen points.
     */
    private String imaPath;
    /**
     * Null when the host is any other activity; every use checks for that, so prompting, answer
     * forwarding and advancing are simply skipped there.
     */
    private SimilarQuestionActivity similarQuestionActivity;

    private QuestionBean questionBean;
    /**
     * Drawing surface inside canvasFrame, set by tdnInit and fed CoordinateInfo points by addDot.
     */
    private CanvasFrame.SignatureView mStrokeView;

    /**
     * Read from the arguments; together with isObjective it picks the layout.
     */
    private int electronic;


    @Override
    protected Object getContentLayout() {
        // Both fields are set in onAttach; before that they are still 0 and the objective layout
        // would be chosen. Example: isObjective 0 with electronic 1 gets fragment_question.
        if (isObjective == 0 && electronic == 0) {
            return R.layout.fragment_objective_question;
        } else {
            return R.layout.fragment_question;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The arguments must carry questionBean, electronic, type and trainId before attachment;
        // without questionBean the getIsObjective call below throws a NullPointerException.
        questionBean = (QuestionBean) getArguments().getSerializable("questionBean");
        electronic = getArguments().getInt("electronic");
        isObjective = questionBean.getIsObjective();
        type = getArguments().getInt("type");
        trainId = getArguments().getInt("trainId");
        // The cast is guarded so the fragment can also sit in other activities, leaving
        // similarQuestionActivity null.
        if (getAppActivity() instanceof SimilarQuestionActivity) {
            similarQuestionActivity = (SimilarQuestionActivity) getAppActivity();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initWebView();
        trackBean = new TrackBean();
        // The submit button stays hidden; submitting is left to callers of the public
        // submitAnswer.
        isSubmitQuestionBtn.setVisibility(View.GONE);
        cameraTV.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (similarQuestionActivity != null) {
            // Runs on every resume, including the return from TakePhotoActivity.
            similarQuestionActivity.tipConnPen(isObjective);
        }
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();

        //如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);   //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true);  //缩放至屏幕的大小
        //不支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //关闭webview中缓存

        //页面内容消息缩放
        webSettings.setTextZoom(80);
        // Registered before loadUrl because a WebView exposes an added JavaScript object only to
        // pages loaded after the call; the page reaches it as android and calls setAnswer.
        webView.addJavascriptInterface(new AndroidJs(), "android");
        webView.loadUrl(Config.webUrl + "/answer");
        webView.setWebViewClient(new WebViewClient() {
            @Override

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning the default result keeps every link loading inside this WebView.
                return super.shouldOverrideUrlLoading(view, url);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The question is injected only after loading, since renderTopic must exist in the
                // page by then; Gson turns the bean into a JSON object literal passed as the
                // call's argument.
                webView.loadUrl("javascript:renderTopic(" + new Gson().toJson(questionBean) + ")");
            }
        });
    }

    /**
     * Every recorded pen point in arrival order. addDot appends on its caller's thread while
     * submitAnswer serializes the list, so it is synchronized and iterated only inside
     * synchronized (data).
     */
    List<QuestionBean.PointDataBean> data = Collections.synchronizedList(new ArrayList<QuestionBean.PointDataBean>());
    boolean isAnswer = false;

    /**
     * Accepts a point from either pen, drawing and recording dot and coordinate each only when
     * non-null; cx and cy are used only to draw a Dot. Drawing is posted to the UI thread while
     * recording happens at once on the calling thread, so data can hold a point before it appears
     * on screen.
     */
    public void addDot(final Dot dot, final CoordinateInfo coordinate, final float cx, final float cy) {
        // Once a photo is shown, pen input is neither drawn nor recorded.
        if (answerIV.getVisibility() == View.VISIBLE) {
            return;
        }
        if (dot != null) {
            if (curPage != dot.PageID) {
                curPage = dot.PageID;
            }
            Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Switches back from the coordinate canvas to answerView when the other pen
                    // was in use last.
                    if (tdnNote.getVisibility() == View.VISIBLE) {
                        tdnNote.setVisibility(View.GONE);
                        answerView.setVisibility(View.VISIBLE);
                    }
                    answerView.drawPoint(dot, dot.type, cx, cy);
                }
            });
            // Copies every field of the Dot, storing its type as the enum constant name.
            QuestionBean.PointDataBean pointDataBean = new QuestionBean.PointDataBean();
            pointDataBean.setAngle(dot.angle);
            pointDataBean.setBookID(dot.BookID);
            pointDataBean.setCounter(dot.Counter);
            pointDataBean.setForce(dot.force);
            pointDataBean.setFx(dot.fx);
            pointDataBean.setFy(dot.fy);
            pointDataBean.setOwnerID(dot.OwnerID);
            pointDataBean.setX(dot.x);
            pointDataBean.setY(dot.y);
            pointDataBean.setPageID(dot.PageID);
            pointDataBean.setType(dot.type.name());
            pointDataBean.setTimelong(dot.timelong);
            pointDataBean.setSectionID(dot.SectionID);
            data.add(pointDataBean);
        }
        if (coordinate != null) {
            Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The first coordinate ever builds the canvas. tdnInit adds that coordinate
                    // once laid out, so it is not added here as well.
                    if (answerView.getVisibility() == View.VISIBLE) {
                        answerView.setVisibility(View.GONE);
                        tdnNote.setVisibility(View.VISIBLE);
                        if (canvasFrame == null) {
                            tdnInit(coordinate);
                        } else {
                            mStrokeView.addDot(coordinate);
                        }
                    } else {
                        mStrokeView.addDot(coordinate);
                    }
                }
            });
            // Only position, type, time and force come from a CoordinateInfo; book, page and owner
            // fields keep their defaults.
            QuestionBean.PointDataBean pointDataBean = new QuestionBean.PointDataBean();
            pointDataBean.setX(coordinate.coordX);
            pointDataBean.setY(coordinate.coordY);
            //将笔的状态码转换为点的类型
            switch (coordinate.state) {
                // Example: state -26 is recorded as PEN_DOWN and -114 as PEN_MOVE; any other
                // state, such as 0, becomes PEN_UP.
                case -26:
                    pointDataBean.setType("PEN_DOWN");
                    break;
                case -114:
                    pointDataBean.setType("PEN_MOVE");
                    break;
                default:
                    pointDataBean.setType("PEN_UP");
                    break;
            }
            pointDataBean.setTimelong(coordinate.timeLong);
            pointDataBean.setForce(coordinate.coordForce);
            data.add(pointDataBean);
        }
    }

    /**
     * Created by the first CoordinateInfo and never reset here, so later coordinates reuse it.
     */
    private CanvasFrame canvasFrame;

    private void tdnInit(final CoordinateInfo coordinate) {
        canvasFrame = new CanvasFrame(getContext());
        mStrokeView = canvasFrame.strokeView;
        tdnNote.addView(canvasFrame);
        // tdnNote's size is only known after the new child is laid out, so sizing waits for the
        // first global layout pass.
        canvasFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the setup below runs once, not on every later layout.
                canvasFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                canvasFrame.setLayout(tdnNote.getWidth(), tdnNote.getHeight());
                // Touches on tdnNote are forwarded to the canvas's own listener.
                tdnNote.setOnTouchListener(canvasFrame.mTouchListener);
                mStrokeView.addDot(coordinate);
            }
        });
    }

    @Override
    public void onChange() {
        // Called through OnLayoutChangedListener; requestLayout makes splitView measure and lay
        // out again.
        splitView.requestLayout();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Request code sent with the camera permission request in onClick.
     */
    private static final int PERMISSIONS_REQUEST_CAMERA = 454;

    static final String PERMISSION_CAMERA = android.Manifest.permission.CAMERA;

    /**
     * Last PageID seen on a Dot.
     */
    private int curPage;
    /**
     * Read from the arguments in onAttach; 0 until then.
     */
    int type = 0;
    TrackBean trackBean;

    /**
     * isCompelete 3 is sent as isExit 2 with complete 0; any other value is sent as complete with
     * isExit 1. Example: isCompelete 2 sends complete 2 and isExit 1, then shows a toast and
     * finishes once saved.
     */
    public void submitAnswer(int isCompelete, boolean useCamera, String webAnswer) {
        List params = new ArrayList<>();
        params.add(toRequestBodyOfText("trainId", trainId + ""));
        params.add(toRequestBodyOfText("questionId", questionBean.getId() + ""));
        if (isCompelete == 3) {
            params.add(toRequestBodyOfText("isExit", 2 + ""));
            params.add(toRequestBodyOfText("complete", 0 + ""));
        } else {
            params.add(toRequestBodyOfText("complete", isCompelete + ""));
            params.add(toRequestBodyOfText("isExit", 1 + ""));
        }
        // With useCamera true, a stored photo wins; the pen points are uploaded only when no photo
        // path exists.
        if (useCamera) {
            if (!TextUtils.isEmpty(imaPath)) {
                params.add(toRequestBodyOfImage("answerFiles[0]", new File(imaPath)));
            } else {
                // penType is the stored smart_flag plus one, so an unset flag, which defaults to
                // 1, sends 2.
                int penType = Hawk.get("smart_flag", 1) + 1;
                params.add(toRequestBodyOfText("penType", penType + ""));
                synchronized (data) {
                    // Gson iterates the list, and a synchronizedList must be locked by hand while
                    // iterated, so concurrent addDot calls wait until serialization ends.
                    params.add(toRequestBodyOfText("pointDataStr", new Gson().toJson(data)));
                }
            }
        } else {
            // Concatenation with an empty string sends a null webAnswer as the text null.
            params.add(toRequestBodyOfText("studentAnswer", webAnswer + ""));
        }
        ApiManager.getInstance().getStudyApi().trainSaveStudentAnswer(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Loading shows on subscribe and is dismissed in onFinish; both check the
                        // activity, which may be gone by then.
                        if (getAppActivity() != null) {
                            getAppActivity().showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        lastSize = data.size();
                        // Non-objective questions advance to the next one after a successful save;
                        // a value of 1 stays put.
                        if (questionBean.getIsObjective() != 1 && similarQuestionActivity != null) {
                            similarQuestionActivity.nextQuestion();
                        }
                        // Values other than 2 and 3 leave the fragment open; 2 shows a success
                        // toast before finishing, while 3 finishes silently.
                        switch (isCompelete) {
                            case 3:
                                finish();
                                break;
                            case 2:
                                ToastUtil.showTextShort("提交成功");
                                finish();
                                break;
                        }
                    }

                    @Override
                    public void onFinish(boolean success) {
                        if (getAppActivity() != null) {
                            getAppActivity().dismissLoading();
                        }
                    }
                });
    }

    @OnClick({R.id.is_submit_question_btn, R.id.tv_camera})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_camera:
                // Without the camera permission this tap only requests it and does not open the
                // camera.
                if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getAppActivity(), new String[]{android.Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_CAMERA);
                } else {
                    // Request code 1; the photo path comes back in onActivityResult.
                    startActivityForResult(new Intent(getContext(), TakePhotoActivity.class), 1);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any returned Intent is treated as a photo result, whatever the request and result codes;
        // a capture returning no Intent changes nothing.
        if (null != data) {
            if (answerView.getVisibility() == View.VISIBLE) {
                answerView.setVisibility(View.GONE);
            }
            if (tdnNote.getVisibility() == View.VISIBLE) {
                tdnNote.setVisibility(View.GONE);
            }
            // Making answerIV visible also makes addDot ignore further pen input.
            if (answerIV.getVisibility() == View.GONE) {
                answerIV.setVisibility(View.VISIBLE);
            }
            // Kept for submitAnswer, which uploads this file when useCamera is true.
            imaPath = data.getStringExtra("path");
            Picasso.with(getContext()).load(new File(imaPath)).into(answerIV);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    class AndroidJs {
        @JavascriptInterface
        public void setAnswer(int eid, String answer) {
            Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (eid == questionBean.getId()) {
                        if (similarQuestionActivity != null) {
                            questionBean.setUserAnswer(answer);
                            similarQuestionActivity.addData(eid, questionBean);
                        }
                    }
                }
            });
        }
    }


}
