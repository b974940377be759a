/*
 * Shows one question's detail from one of three sources, the wrong-question book, a photo search
 * or a collection. The source string in the arguments picks the layout and the web page path.
 * initView configures the WebView through WebViewConfig, passing a client that hands the question
 * JSON to renderTopic and a Js subclass that opens videos. It then shows the handwritten answer as
 * a stroke canvas or an AnswerView, or an answer image when a student answer is stored.
 */
package com.valbeto.gougou.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.valbeto.gougou.R;
import com.valbeto.gougou.activity.VideoActivity;
import com.valbeto.gougou.adapter.TagAdapter;
import com.valbeto.gougou.base.BaseFragment;
import com.valbeto.gougou.custom.AnswerView;
import com.valbeto.gougou.custom.CanvasFrame;
import com.valbeto.gougou.custom.SplitView;
import com.valbeto.gougou.model.QuestionBean;
import com.valbeto.gougou.model.StudyBean;
import com.valbeto.gougou.utils.webview.Js;
import com.valbeto.gougou.utils.webview.WebViewConfig;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 此fragment 用于显示试题详情界面
 * 包括电子纸 手写笔 选择题
 */

public class SimilarDetailFragment extends BaseFragment {

    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.tdn_note)
    LinearLayout tdnNote;

    @BindView(R.id.splitview)
    SplitView splitView;

    private CanvasFrame.SignatureView mStrokeView;
    private CanvasFrame canvasFrame;

    @BindView(R.id.rl_handler)
    RelativeLayout handlerRL;

    @BindView(R.id.ll_path)
    RelativeLayout pathLL;

    @BindView(R.id.answer_view)
    AnswerView answerView;

    @BindView(R.id.iv_answer)
    ImageView answerIV;

    TagAdapter adapter;
    List<StudyBean> data;


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private QuestionBean errorBean;
    /**
     * Source marker read in onCreate; it selects both the layout and the page path.
     */
    private String mParam2;


    public SimilarDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SimilarDetailFragment.
     */

    public static SimilarDetailFragment newInstance(QuestionBean errorBean, String param2) {
        SimilarDetailFragment fragment = new SimilarDetailFragment();
        Bundle args = new Bundle();
        // The question travels as a Serializable, so QuestionBean must be serializable.
        args.putSerializable(ARG_PARAM1, errorBean);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments errorBean stays null, and getContentLayout would then fail when it
        // reads getIsObjective.
        if (getArguments() != null) {
            errorBean = (QuestionBean) getArguments().getSerializable(ARG_PARAM1);
            //来源: null 错题本, "camera" 搜题, 其他 错题收藏
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected Object getContentLayout() {
        // Only an objective question opened from the wrong-question book (mParam2 null) gets
        // fragment_similar_detail. For example, a "camera" source with isObjective 1 still uses
        // the objective layout.
        if (errorBean.getIsObjective() == 0 || mParam2 != null) {//选择题
            return R.layout.fragment_objective_question;
        }
        return R.layout.fragment_similar_detail;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected void initView() {
        super.initView();


        // The page is set up before the answer views are configured, but rendering waits for
        // onPageFinished.
        initWebView();
        //处理电子纸/手写笔数据
        if (errorBean.getPointData() != null && errorBean.getPointData().size() > 0 && errorBean.getIsObjective() == 1) {//画板手写
            // Pen type 2 draws the strokes on a CanvasFrame; pen type 1 replays them in
            // AnswerView.
            if (errorBean.getPointData().get(0).getPenType() == 2) {
                answerView.setVisibility(View.GONE);
                tdnInit(true);
            } else if (errorBean.getPointData().get(0).getPenType() == 1) {
                tdnNote.setVisibility(View.GONE);
                answerView.setData(errorBean.getPointData(), false);
            }
        }
        // This runs after the handwriting branch, so a stored student answer hides whichever
        // stroke view was just prepared and shows the image instead.
        if (errorBean != null && errorBean.getStudentAnswer() != null && errorBean.getIsObjective() == 1) {

            answerView.setVisibility(View.GONE);
            tdnNote.setVisibility(View.GONE);
            answerIV.setVisibility(View.VISIBLE);
            if (errorBean.getStudentAnswer().contains("https://") || errorBean.getStudentAnswer().contains("http://")) {
                String[] strings = errorBean.getStudentAnswer().split(",");
                Picasso.with(getContext()).load(strings[0]).into(answerIV);
            }
        }

    }

    /**
     * Sizing to tdnNote waits for the first layout pass, and the listener removes itself so this
     * happens once. With isData false the canvas is sized but no dots are replayed.
     */
    private void tdnInit(boolean isData) {
        canvasFrame = new CanvasFrame(getContext());
        mStrokeView = canvasFrame.strokeView;
        tdnNote.addView(canvasFrame);

        canvasFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                canvasFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                canvasFrame.setLayout(tdnNote.getWidth(), tdnNote.getHeight());
                tdnNote.setOnTouchListener(canvasFrame.mTouchListener);
                if (isData) {//绘制试题的笔迹数据
                    mStrokeView.addDots(errorBean.getPointData());
                }
            }
        });
    }

    //初始化webview
    private void initWebView() {
        String indexId;
        if (mParam2 != null) {
            // The null check above guards this equals call. Any non-null value other than "camera"
            // is treated as a collection.
            if (mParam2.equals("camera")) {
                //来自搜题
                indexId = "/searchTopicDetail";
            } else {
                //错题收藏
                indexId = "/collectDetail";

            }
        } else {  //错题本
            indexId = "/answerDetail";

        }

        // Passes the client, the chosen page path and the video bridge to
        // WebViewConfig.initWebView, which sets up and loads the page.
        WebViewConfig.initWebView(webView, new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                //传入 json数据 渲染到webView
                webView.evaluateJavascript("javascript:renderTopic(" + new Gson().toJson(errorBean) + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });

            }
        }, indexId, new Js() {
            @Override
            public void playerVideo(String videoUrl,String videoTitle) {
                super.playerVideo(videoUrl,videoTitle);
                // The Js base implementation runs first, then VideoActivity starts with mode 2.
                VideoActivity.startVideo(getActivity(), videoUrl, videoTitle, 2);
                //视频播放
            }
        });
    }


    private void commitTags() {
    }


    private void getPointData() {
    }

    private void showTagDialog() {

    }

    private void getTagList() {

    }


}
