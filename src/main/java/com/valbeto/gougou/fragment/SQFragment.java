/*
 * Displays one question's detail and the student's answer. onAttach reads the serialized
 * QuestionBean and the electronic flag from the arguments, and getContentLayout picks a layout
 * from those values. initView then chooses what shows the answer: a submit button, an answer
 * image, a pen-stroke canvas, or an AnswerView. Finally a WebView loads the answer-detail page
 * and, once it has loaded, receives the question as JSON. The page calls back through the
 * "android" bridge to start video playback.
 */
package com.valbeto.gougou.fragment;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.valbeto.gougou.R;
import com.valbeto.gougou.activity.VideoActivity;
import com.valbeto.gougou.base.BaseFragment;
import com.valbeto.gougou.config.Config;
import com.valbeto.gougou.custom.AnswerView;
import com.valbeto.gougou.custom.CanvasFrame;
import com.valbeto.gougou.model.QuestionBean;
import com.squareup.picasso.Picasso;

public class SQFragment extends BaseFragment {

    /**
     * 题目是否是电子纸
     */
    private int electronic;

    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.tdn_note)
    LinearLayout tdnNote;

    private CanvasFrame.SignatureView mStrokeView;
    private CanvasFrame canvasFrame;

    @BindView(R.id.is_submit_question_btn)
    Button is_submit_question_btn;

    //AnswerView
    @BindView(R.id.answer_view)
    AnswerView answerView;

    @BindView(R.id.iv_answer)
    ImageView answerIV;

    public int score;

    @Override
    protected Object getContentLayout() {
        // Relies on onAttach having already filled isObjective and electronic. Only the pair 0/0
        // gets the objective layout; for example 1/0 or 0/1 falls through to fragment_question.
        if (isObjective == 0 && electronic == 0) {
            return R.layout.fragment_objective_question;
        }
        return R.layout.fragment_question;
    }

    private QuestionBean questionBean;
    /**
     * 是否客观题
     * 1 是  0 否
     */
    private int isObjective;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The arguments must carry a QuestionBean under "questionBean", because getIsObjective is
        // read from it right away.
        questionBean = (QuestionBean) getArguments().getSerializable("questionBean");
        electronic = getArguments().getInt("electronic");
        isObjective = questionBean.getIsObjective();
    }

    @Override
    protected void initView() {
        super.initView();

        // With isObjective 1 and electronic 0, the submit button is removed from the layout.
        if (isObjective == 1 && electronic == 0) {
            //如果是选择题不显示 提交按钮
            is_submit_question_btn.setVisibility(View.GONE);
        }

        if (questionBean != null) {

            if (questionBean.getStudentAnswer() != null && isObjective == 1) {
                answerView.setVisibility(View.GONE);
                tdnNote.setVisibility(View.GONE);
                answerIV.setVisibility(View.VISIBLE);
                if (questionBean.getStudentAnswer().contains("https://") || questionBean.getStudentAnswer().contains("http://")) {
                    String[] strings = questionBean.getStudentAnswer().split(",");
                    Picasso.with(getContext()).load(strings[0]).into(answerIV);
                }
            }
        }

        // The pen type of the first point decides the drawing surface: 2 uses the CanvasFrame via
        // tdnInit, and 1 replays the points in AnswerView. Any other type leaves both views as
        // they are.
        if (questionBean.getPointData() != null && questionBean.getPointData().size() > 0 && isObjective == 1) {//画板手写
            if (questionBean.getPointData().get(0).getPenType() == 2) {
                answerView.setVisibility(View.GONE);
                tdnInit();
            } else if (questionBean.getPointData().get(0).getPenType() == 1) {
                tdnNote.setVisibility(View.GONE);
                answerView.setData(questionBean.getPointData(), false);
            }
        }

        initWebView();
    }

    /**
     * Builds a CanvasFrame inside tdnNote. Sizing and replaying the strokes wait for the first
     * layout pass, because tdnNote reports zero width and height until it has been measured.
     */
    private void tdnInit() {
        canvasFrame = new CanvasFrame(getContext());
        mStrokeView = canvasFrame.strokeView;
        tdnNote.addView(canvasFrame);

        canvasFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so later layout passes neither resize the
                // canvas nor add the same dots again.
                canvasFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                canvasFrame.setLayout(tdnNote.getWidth(), tdnNote.getHeight());
                tdnNote.setOnTouchListener(canvasFrame.mTouchListener);
                mStrokeView.addDots(questionBean.getPointData());
            }
        });

        onResume();
    }


    //初始化webview
    private void initWebView() {

        // Created here so the onPageFinished callback below can serialize questionBean with it.
        Gson gson = new Gson();

        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);

        settings.setUseWideViewPort(true);

        settings.setLoadWithOverviewMode(false);

        settings.setSupportZoom(false);

        settings.setSupportMultipleWindows(true);

        // This repeats setLoadWithOverviewMode after the earlier false call, so true is the value
        // in effect.
        settings.setLoadWithOverviewMode(true);

        //不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Page text is rendered at 80 percent of the default size.
        settings.setTextZoom(80);

        //允许加载 http 混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        // Page script reaches AndroidJs as window.android, for example android.playerVideo(url,
        // title).
        webView.addJavascriptInterface(new AndroidJs(), "android");

        webView.loadUrl(Config.webUrl + "/answerDetail");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                //传入 json数据 渲染到webView
                webView.evaluateJavascript("javascript:renderTopic(" + gson.toJson(questionBean) + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });

            }

        });

    }

    //js回调
    class AndroidJs {
        /**
         * WebView calls this from its own JavaScript thread, not the UI thread. Mode 1 is passed
         * to VideoActivity.startVideo.
         */
        @JavascriptInterface
        public void playerVideo(String videoUrl,String videoTitle) {
            //播放视频
            VideoActivity.startVideo(getActivity(), videoUrl, videoTitle, 1);
        }
    }
}
