/*
 * Shows one error-book question in a WebView page and passes the question, as JSON, to the page's
 * getTopicDetail function each time a page load finishes. The page calls back through Js: to show
 * the user's answer and open the tag editor through the host activity, or to play a video.
 * getPointData fetches the answer trace and draws it in either the answer-sheet view or a pen
 * canvas. getTagList loads tags into the shared data list, and showTagDialog lets the user check
 * up to two of them. commitTags then saves the choice, posts an EventBus event and re-renders the
 * page.
 */
package com.valbeto.gougou.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.kongzue.dialog.v3.CustomDialog;
import com.valbeto.gougou.R;
import com.valbeto.gougou.activity.ErrorDetailActivity;
import com.valbeto.gougou.activity.VideoActivity;
import com.valbeto.gougou.adapter.TagAdapter;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseFragment;
import com.valbeto.gougou.custom.AnswerView;
import com.valbeto.gougou.custom.CanvasFrame;
import com.valbeto.gougou.custom.SplitView;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.EventMessage;
import com.valbeto.gougou.model.QuestionBean;
import com.valbeto.gougou.model.StudyBean;
import com.valbeto.gougou.utils.ToastUtil;
import com.valbeto.gougou.utils.webview.Js;
import com.valbeto.gougou.utils.webview.WebViewConfig;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ErrorBookDetailFragment extends BaseFragment {

  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";
  @BindView(R.id.answer_view)
  AnswerView answerView;
  @BindView(R.id.iv_answer)
  ImageView answerIV;
  @BindView(R.id.tdn_note)
  LinearLayout tdnNote;
  @BindView(R.id.rl_handler)
  RelativeLayout handlerRL;
  @BindView(R.id.ll_path)
  RelativeLayout pathLL;

  @BindView(R.id.webview) WebView webView;
  @BindView(R.id.splitview)
  SplitView splitView;

  private CanvasFrame canvasFrame;
  private CanvasFrame.SignatureView mStrokeView;

  private QuestionBean errorBean;
  private String mParam2;


  ErrorDetailActivity errorDetailActivity;
  public ErrorBookDetailFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory rather than the empty constructor: getContentLayout and initView read
   * errorBean, which is set only from these arguments.
   */
  public static ErrorBookDetailFragment newInstance(QuestionBean param1, String param2) {
    ErrorBookDetailFragment fragment = new ErrorBookDetailFragment();
    Bundle args = new Bundle();
    args.putSerializable(ARG_PARAM1,param1);
    args.putString(ARG_PARAM2, param2);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      errorBean = (QuestionBean) getArguments().getSerializable(ARG_PARAM1);
      mParam2 = getArguments().getString(ARG_PARAM2);
    }

  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // errorDetailActivity is set only when the host is an ErrorDetailActivity. The page callbacks
    // myAnswer and addErrorTag call through it.
    if (getAppActivity() instanceof ErrorDetailActivity) {
      errorDetailActivity = (ErrorDetailActivity) getActivity();
    }
  }

  /**
   * isObjective 0 picks the objective-question layout and any other value picks the error-book
   * layout. answerView, tdnNote and answerIV are optional bindings, so they can be null depending
   * on the layout chosen here.
   */
  @Override
  protected Object getContentLayout() {
    return errorBean.getIsObjective() == 0?R.layout.fragment_objective_question:R.layout.fragment_error_book_detail;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  protected void initView() {
    super.initView();
    initWebView();
    // Only when isObjective is 1 is the canvas built up front. If the user answer is a non-empty
    // string, Picasso loads it as an image into answerIV, and the answer view and canvas are
    // hidden.
    if (errorBean.getIsObjective() == 1) {
      tdnInit();
      if(errorBean.getUserAnswer()!=null && !TextUtils.isEmpty(errorBean.getUserAnswer())){
        answerView.setVisibility(View.GONE);
        tdnNote.setVisibility(View.GONE);
        answerIV.setVisibility(View.VISIBLE);
        Picasso.with(getContext()).load(errorBean.getUserAnswer()).into(answerIV);
      }
    }

  }

  /**
   * Until the first layout pass, tdnNote has zero width and height. Sizing is therefore deferred
   * to the first global layout callback, and the listener removes itself so setLayout runs once.
   * Touch input is hooked up only after the canvas has its size.
   */
  private void tdnInit() {
    canvasFrame = new CanvasFrame(getContext());
    mStrokeView = canvasFrame.strokeView;
    Objects.requireNonNull(tdnNote).addView(canvasFrame);
    canvasFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        canvasFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        canvasFrame.setLayout(tdnNote.getWidth(), tdnNote.getHeight());
        tdnNote.setOnTouchListener(canvasFrame.mTouchListener);
      }
    });
  }

  private void initWebView() {

    // The page path depends on mParam2: null gives /topicDetail, "camera" gives
    // /searchTopicDetail, and any other value gives /collectDetail.
    String path;
    if (mParam2 != null) {
      if (mParam2.equals("camera")) {
        path = "/searchTopicDetail";
      } else {
        path = "/collectDetail";
      }
    } else {
      path = "/topicDetail";
    }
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
            // This runs after every finished page load and pushes the whole errorBean as a JSON
            // literal into the page. The return value is ignored.
            webView.evaluateJavascript("javascript:" + "getTopicDetail(" + new Gson().toJson(errorBean) + ")", new ValueCallback<String>() {
              @Override
              public void onReceiveValue(String s) {
              }
            });
          }
        },
        path,
        new Js() {
          @Override
          public void myAnswer(String topicId) {
            super.myAnswer(topicId);
            // The activity call is posted to the UI thread so it touches views there.
            getAppActivity().runOnUiThread(new Runnable() {
              @Override
              public void run() {
                errorDetailActivity.myAnswer(topicId);
              }
            });
          }

          @Override
          public void addErrorTag(String str) {
            super.addErrorTag(str);
            getAppActivity().runOnUiThread(new Runnable() {
              @Override
              public void run() {
                // Passes the current data field, which stays null until getTagList has succeeded
                // at least once.
                errorDetailActivity.addErrorTag(data, str);
              }
            });
          }

          @Override
          public void playerVideo(String source, String title) {
            super.playerVideo(source, title);
            VideoActivity.startVideo(getActivity(), source, title,1);
          }
        });

  }

  /**
   * topicId must be a decimal integer string, or Integer.parseInt throws before any request is
   * made. Loading is shown on subscribe and hidden in onFinish only while the fragment still has
   * an activity.
   */
  public void getPointData(String topicId) {
    ApiManager.getInstance().getStudyApi()
        .getAnswerTrace(errorBean.getJobId(),errorBean.getPaperId(), Integer.parseInt(topicId))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DefaultObserver<BaseResponse<List<QuestionBean.PointDataBean>>>(getContext()) {
          @Override
          public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            getAppActivity().showLoading();
          }

          @Override
          public void onSuccess(BaseResponse<List<QuestionBean.PointDataBean>> response) {

            if (response.getData() != null && response.getData().size() > 0) {
              // Only the first point's pen type decides the display: 1 shows the answer sheet, 2
              // draws onto the pen canvas, and any other value changes nothing. A null or empty
              // list shows a toast instead.
              if (response.getData().get(0).getPenType() == 1) {
                //答题卡
                Objects.requireNonNull(answerIV).setVisibility(View.GONE);
                Objects.requireNonNull(tdnNote).setVisibility(View.GONE);
                Objects.requireNonNull(answerView).setData(response.getData(),true);

              } else if(response.getData().get(0).getPenType() == 2) {
                //电子笔
                Objects.requireNonNull(answerIV).setVisibility(View.GONE);
                Objects.requireNonNull(answerView).setVisibility(View.GONE);
                // initView runs tdnInit only for isObjective 1; other questions get the canvas here.
                if (mStrokeView == null) {
                  tdnInit();
                }
                mStrokeView.addDots(response.getData());
              }
            } else {
              ToastUtil.showNewToastTextShort("本题没有作答轨迹");
            }
          }

          @Override
          public void onFinish(boolean success) {
            if(getAppActivity()!=null){
              getAppActivity().dismissLoading();
            }
          }
        });
  }

  /**
   * Holds the tag list shared by getTagList, showTagDialog, commitTags and addErrorTag. Each
   * item's checked flag is the selection state the dialog edits and commitTags reads.
   */
  List<StudyBean> data;
  public void getTagList() {
    ApiManager.getInstance().getStudyApi()
        .getErrorTagList()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DefaultObserver<BaseResponse<List<StudyBean>>>(getContext()) {
          @Override
          public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
          }

          @Override
          public void onSuccess(BaseResponse<List<StudyBean>> response) {
            data = response.getData();
            // The dialog opens only after the tags arrive, because showTagDialog iterates data.
            showTagDialog();
          }

          @Override
          public void onFinish(boolean success) {
          }
        });
  }

  TagAdapter adapter;
  public void

  showTagDialog() {
    // The dialog is built bottom-aligned and cancelable, and its content is bound in onBind each
    // time it is shown.
    CustomDialog.build(getAppActivity(), R.layout.dialog_error_tag, new CustomDialog.OnBindView() {
      @Override
      public void onBind(CustomDialog dialog, View v) {
        RecyclerView rvTag = v.findViewById(R.id.rv_tag);
        v.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dialog.doDismiss();
          }
        });
        v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Commits before dismissing; commitTags reads the checked flags that are still held in
            // data.
            commitTags();
            dialog.doDismiss();
          }
        });
        rvTag.setLayoutManager(new GridLayoutManager(getContext(), 2));

        // Pre-checks each tag whose name occurs in errorReason. For example, errorReason "A,B"
        // checks the tags named A and B and unchecks the rest. When errorReason is null, the flags
        // keep whatever values they already had.
        for (StudyBean bean : data) {
          if(errorBean.getErrorReason()!=null){
          if(errorBean.getErrorReason().contains(bean.getName())){
            bean.setChecked(true);
          }else {
            bean.setChecked(false);
          }}

        }
        adapter = new TagAdapter(R.layout.item_select_grade, data);
        rvTag.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            //限制只能选2个
            int count = 0;
            for (StudyBean bean : data) {
              if (bean.isChecked()) {
                count++;
              }
            }
            if (count >= 2 && !data.get(position).isChecked()) {
              ToastUtil.showNewToastTextShort("只能选择两个错误标签");
            } else {
              StudyBean bean = data.get(position);
              bean.setChecked(!bean.isChecked());
              // Any tap refreshes the whole grid so the checked states redraw.
              adapter.notifyDataSetChanged();
            }
          }
        });
      }
    }).setAlign(CustomDialog.ALIGN.BOTTOM)
        .setCancelable(true)
        .setCustomDialogStyleId(R.style.BottomDialog)
        .show();
  }

  /*
   * 提交标签
   * */
  private void commitTags() {
    // Collects checked tags in list order and joins them with commas. For example, tags with ids 3
    // and 7 named A and B give "3,7" and "A,B".
    List<Integer> tagIds = new ArrayList<>();
    List<String> tagNames = new ArrayList<>();
    for (StudyBean bean : data) {
      if (bean.isChecked()) {
        tagIds.add(bean.getId());
        tagNames.add(bean.getName());
      }
    }
    String joinedIds = Joiner.on(",").join(tagIds);
    String joinedNames = Joiner.on(",").join(tagNames);
    // errorReason is updated locally before the request is sent, so the new value stays in
    // errorBean even if the request fails.
    errorBean.setErrorReason(joinedNames);
    ApiManager.getInstance().getStudyApi()
        .commitTags(errorBean.getQuestionId(),errorBean.getSubjectId(),joinedIds)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DefaultObserver<BaseResponse>(getContext()) {
          @Override
          public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
          }

          @Override
          public void onSuccess(BaseResponse response) {
            ToastUtil.showNewToastTextShort("保存成功");
            Gson gson = new Gson();
            // Announces the change on the default EventBus so other subscribers can react.
            EventBus.getDefault().post(new EventMessage(1, ""));
            // Sends the updated errorBean back to the page so the new error reason shows without
            // reloading.
            webView.evaluateJavascript("javascript:" + "getTopicDetail(" + gson.toJson(errorBean) + ")", new ValueCallback<String>() {
              @Override
              public void onReceiveValue(String s) {
              }
            });
          }

          @Override
          public void onFinish(boolean success) {
          }
        });
  }
}
