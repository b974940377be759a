/*
 * Shows one question for correction (flag 0) or the saved correction details (any other flag) in a
 * WebView, and lets the student answer through the page, with a photo, or with smart pen strokes.
 * getLayoutId reads the intent extras and picks the objective or subjective layout. onCreate then
 * sets the title, buttons, pen connection and WebView according to flag and isObjective. The page
 * reports its answer through the "android" JavaScript bridge into getStudentAnswer, while pen
 * events arriving on EventBus are drawn and appended to the data list. saveReviseAnswerDetail
 * uploads whichever answer exists as request parts, and details mode fetches the stored answer and
 * renders it instead.
 */
package com.valbeto.gougou.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.orhanobut.hawk.Hawk;
import com.valbeto.gougou.R;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.config.Config;
import com.valbeto.gougou.custom.AnswerView;
import com.valbeto.gougou.custom.CanvasFrame;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.EventMessage;
import com.valbeto.gougou.model.QuestionBean;
import com.valbeto.gougou.utils.ToastUtil;
import com.squareup.picasso.Picasso;
import com.tqltech.tqlpencomm.Dot;
import com.tstudy.blepenlib.BlePenStreamManager;
import com.tstudy.blepenlib.data.BleDevice;
import com.tstudy.blepenlib.data.CoordinateInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Describe: 订正作业
 */

public class CorrectActivity extends BaseActivity {

    /**
     * 0 means answering or correcting, any other value means viewing the saved correction; filled
     * from the "flag" extra in getLayoutId.
     */
    int flag = 0;
    /**
     * Stored correction returned by findReviseAnswerDetail; it stays null until that call
     * succeeds, so the details page's onPageFinished renders nothing if the page loads first.
     */
    private QuestionBean detauldQuestionBean = null;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.correct_web_view)
    WebView webView;
    @BindView(R.id.correct_tv_camera)
    TextView correct_tv_camera;
    @BindView(R.id.correct_iv_answer)
    ImageView correct_iv_answer;
    private QuestionBean questionBean;
    /**
     * 0 means an objective question answered inside the page; anything else is subjective and
     * answered by photo or pen. Copied from questionBean in getLayoutId.
     */
    int isObjective = 0;
    @Nullable
    @BindView(R.id.correct_answer_view)
    AnswerView correct_answer_view;
    @Nullable
    @BindView(R.id.correct_tdn_note)
    LinearLayout correct_tdn_note;
    /**
     * Path of the photo returned by TakePhotoActivity; once set, saveReviseAnswerDetail uploads it
     * in preference to any recorded pen points.
     */
    private String imaPath = null;
    private static final int REQUEST_SELECT_IMG = 1;

    /**
     * When nonzero, addDot ignores pen input; details mode sets 1 so that the stored answer on
     * screen is not drawn over.
     */
    int doWrite = 0;
    private CanvasFrame.SignatureView mStrokeView;
    /**
     * Cleared by the dialog's "不再提示" button; tipConnPen only reconnects or prompts while it is
     * still true.
     */
    private boolean isFirst = true;
    private CanvasFrame canvasFrame;
    /**
     * Pen points recorded for the answer. addDot appends on whatever thread delivers the pen
     * event, while saveReviseAnswerDetail serializes the list on the main thread, so the list is
     * synchronized and iteration takes its lock explicitly.
     */
    List<QuestionBean.PointDataBean> data = Collections.synchronizedList(new ArrayList<QuestionBean.PointDataBean>());
    private static final int PERMISSIONS_REQUEST_CAMERA = 454;
    static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pen events reach reciveData only after this registration; onDestroy removes it again.
        EventBus.getDefault().register(this);
        // Relies on flag and isObjective having already been filled from the intent by
        // getLayoutId.
        if (flag == 0) {
            setTitle("订正");
            // Objective answers only need a save button; subjective answers get a submit button, a
            // pen status icon, the pen connection prompt and the stroke canvas.
            if (isObjective == 0) {
                tv_right.setText("保存");
            } else {
                tv_right.setText("提交");
                iv_right.setImageResource(R.drawable.ic_pen_normal);
                tipConnPen(isObjective);
                tdnInit();
            }
            initObjectivitySubjectivityWebView(0);
        } else {//查看详情校正
            // Details mode hides both action buttons and blocks pen recording; subjective
            // questions still get the canvas so stored strokes can be replayed.
            doWrite = 1;
            iv_right.setVisibility(View.GONE);
            tv_right.setVisibility(View.GONE);
            if (isObjective != 0) {//主观题
                correct_tv_camera.setVisibility(View.GONE);
                tdnInit();
            }
            setTitle("订正详情");
            initObjectivitySubjectivityWebView(1);
            // The page load and this request run at the same time, and both onPageFinished and
            // onSuccess call renderTopic once detauldQuestionBean is set, so the answer is
            // rendered in either order.
            findReviseAnswerDetail();
        }
    }

    @Override
    protected int getLayoutId() {
        // questionBean must be in the intent, because getIsObjective is called on it without a
        // null check.
        flag = getIntent().getIntExtra("flag", 0);
        questionBean = (QuestionBean) getIntent().getSerializableExtra("questionBean");
        isObjective = questionBean.getIsObjective();
        if (isObjective == 0) {//客观题
            return R.layout.activity_correct_objectivity;
        } else {//主观题
            return R.layout.activity_correct_subjectivity;
        }
    }

    @Optional
    @OnClick({R.id.tv_right, R.id.iv_right, R.id.correct_tv_camera})
    public void onClick(View view) {
        switch (view.getId()) {
            //保存
            case R.id.tv_right:
                saveReviseAnswerDetail();
                break;
            case R.id.iv_right:
                seleSmartPen(this);
                break;
            //拍照
            case R.id.correct_tv_camera:
                // A tap without camera permission only requests it; the camera screen opens on a
                // later tap once permission has been granted.
                if (ContextCompat.checkSelfPermission(this, PERMISSION_CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_CAMERA);
                } else {
                    startActivityForResult(new Intent(this, TakePhotoActivity.class), REQUEST_SELECT_IMG);
                }
                break;
        }
    }

    /**
     * webType 0 loads the answer page and renders questionBean; 1 loads the details page and
     * renders detauldQuestionBean once it has arrived.
     */
    private void initObjectivitySubjectivityWebView(int webType) {
        WebSettings settings = webView.getSettings();
        // 支持javascript
        settings.setJavaScriptEnabled(true);
        /************** 视图调整 **************/
        settings.setUseWideViewPort(true);
        // 支持内容重新布局
        settings.setLoadWithOverviewMode(true);
        // set false to shut down the zoom button
        settings.setSupportZoom(false);
        // 不使用缓存：
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Shrinks page text to 80% of its normal size.
        settings.setTextZoom(80);
        // Added before loadUrl because the WebView only exposes an injected object to pages loaded
        // after it is added; the page reaches it as window.android.
        webView.addJavascriptInterface(new AndroidJs(), "android");
        if (webType == 0) {//作答和订正
            webView.loadUrl(Config.webUrl + "/answer");
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The super implementation returns false, so the WebView keeps loading
                    // navigations itself.
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    //完成以后调用JS对页面进行处理
                    String json = new Gson().toJson(questionBean);
                    // Gson output is a valid JavaScript object literal, so the question is passed
                    // to renderTopic directly as its argument.
                    webView.loadUrl("javascript:renderTopic(" + json + ")");
                }
            });
        } else {//校正详情
            webView.loadUrl(Config.webUrl + "/correctDetail");
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    //完成以后调用JS对页面进行处理
                    if (detauldQuestionBean != null) {
                        String json = new Gson().toJson(detauldQuestionBean);
                        webView.loadUrl("javascript:renderTopic(" + json + ")");
                    }
                }
            });
        }
    }

    /**
     * Called by the page's script on the WebView's bridge thread rather than the UI thread.
     * getStudentAnswer is a StringBuffer, whose synchronized methods make the write here and the
     * read in saveReviseAnswerDetail consistent.
     */
    class AndroidJs {
        @JavascriptInterface
        public void setAnswer(int position, String json) {
            // Each call replaces the previous answer instead of appending to it; position is not
            // used.
            getStudentAnswer.setLength(0);
            getStudentAnswer.append(json);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent, as from a cancelled screen, leaves everything unchanged.
        if (data != null) {
            Log.e("requestCode:", "" + requestCode);
            if (requestCode == REQUEST_SELECT_IMG) {
                // A photo answer replaces the pen views: both drawing areas are hidden and the
                // image is shown, which also makes addDot drop further pen input.
                if (correct_answer_view.getVisibility() == View.VISIBLE) {
                    correct_answer_view.setVisibility(View.GONE);
                }
                if (correct_tdn_note.getVisibility() == View.VISIBLE) {
                    correct_tdn_note.setVisibility(View.GONE);
                }
                if (correct_iv_answer.getVisibility() == View.GONE) {
                    correct_iv_answer.setVisibility(View.VISIBLE);
                }
                imaPath = data.getStringExtra("path");
                Picasso.with(this).load(new File(imaPath)).into(correct_iv_answer);
            }
            // Request 2 returns a pen address under BluetoothDevice.EXTRA_DEVICE; storing it as
            // "address" lets connectPen and later visits reuse it.
            if (requestCode == 2) {
                Hawk.put("address", data.getStringExtra(BluetoothDevice.EXTRA_DEVICE));
                connectPen();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Connects through mService only when a non-empty address is stored and bleManager reports it
     * is not yet connected. It is called from a background thread in tipConnPen and from
     * reciveData on event 10017.
     */
    public void connectPen() {
        try {
            if (Hawk.contains("address")) {
                String address = Hawk.get("address");
                if (!bleManager.isConnect(address) && !TextUtils.isEmpty(address)) {
                    mService.connect(address);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 提示连接智能笔
     *
     * @param isObjective 判断是否是主观题
     */
    public void tipConnPen(int isObjective) {
        // smartFlag chooses the pen kind: 0 reconnects using the stored "address", and 1 rebuilds
        // the device from "tdn_address" and "tdn_mac".
        if (Hawk.contains("smart_flag") && isObjective == 1) {//只有主观题，才会有智能笔连接提示
            smartFlag = Hawk.get("smart_flag");
            smartSeleInit();
        }
        // Example: subjective question, smart_flag 0, a stored address and no connection, so
        // connectPen runs on a new thread.
        if (smartFlag == 0 && isObjective == 1 && isFirst) {
            //连接兔小贝
            if (Hawk.contains("address")) {
                String address = Hawk.get("address");
                //判断兔小贝是否已经连接上
                if (!bleManager.isConnect() && !TextUtils.isEmpty(address)) {
                    new Thread() {
                        public void run() {
                            connectPen();
                        }
                    }.start();
                }
            }
        } else if (smartFlag == 1 && isObjective == 1 && isFirst && Hawk.contains("tdn_address")) {
            //连接点点外语智能笔2.0
            //获取存储连接信息
            Object obj = Hawk.get("tdn_address");
            // Restores the BleDevice saved as JSON in reciveData case 10005, then attaches a
            // BluetoothDevice looked up by the stored MAC.
            mBleDevice = new Gson().fromJson(obj.toString(), BleDevice.class);
            String mac = Hawk.get("tdn_mac");
            String name = Hawk.get("tdn_name");
            //判断默认蓝牙适配器是不是空的，如果是空的，初始化一个默认蓝牙适配器
            if (bluetoothAdapter == null) {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }

            // getRemoteDevice needs a valid MAC string; "tdn_mac" is written together with
            // "tdn_address" in reciveData.
            BluetoothDevice device = bluetoothAdapter.getRemoteDevice(mac);
            mBleDevice.setDevice(device);
            //判断是否连接上
            if (!BlePenStreamManager.getInstance().isConnected(mBleDevice)) {
                connect(mBleDevice);
            } else {
                //连接上
                iv_right.setImageResource(R.drawable.ic_pen_selected);
            }
        } else if (isObjective == 1 && isFirst) {
            // Reached when no stored connection data exists for the chosen pen kind, so the
            // student is asked to connect one.
            showConnPenDialog(this);
        }
    }

    /**
     * OK dismisses the dialog and opens pen selection; cancel sets isFirst to false, so tipConnPen
     * stops prompting for the rest of this activity's life.
     */
    private void showConnPenDialog(Activity activity) {
        MessageDialog.build(this)
                .setTitle("提示")
                .setMessage("主观题作答需要连接智能笔，是否前往连接")
                .setOkButton("连接智能笔")
                .setCancelButton("不再提示")
                .setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        baseDialog.doDismiss();
                        seleSmartPen(activity);
                        return false;
                    }
                })
                .setCancelButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        isFirst = false;
                        return false;
                    }
                })
                .show();
    }

    /**
     * Uses EventBus's default thread mode, so it runs on the thread that posted the event; addDot
     * moves drawing of Dot input onto the UI thread.
     */
    @Subscribe
    public void reciveData(EventMessage eventMessage) {
        switch (eventMessage.getType()) {
            // 10001 carries coordinates from one pen kind and 10014 a Dot from the other; both are
            // drawn and recorded through addDot.
            case 10001://笔迹
                CoordinateInfo coordinateInfo = eventMessage.getCoordinateInfo();
                addDot(null, coordinateInfo, 0, 0);
                break;
            case 10014:
                Dot dot = eventMessage.getDot();
                addDot(dot, null, 0, 0);
                break;
            // On connection, switches the pen to realtime mode and stores the device as JSON, plus
            // its name and MAC, so that tipConnPen can reconnect next time.
            case 10005:
                dismissLoading();
                ToastUtil.showTextShort("智能笔连接成功");
                iv_right.setImageResource(R.drawable.ic_pen_selected);
                BlePenStreamManager.getInstance().setRealtimeMode();
                //存地址
                mBleDevice = eventMessage.getBleDevice();
                Hawk.put("tdn_address", new Gson().toJson(mBleDevice));
                if (mBleDevice.getName() != null) {
                    Hawk.put("tdn_name", mBleDevice.getName());
                }
                Hawk.put("tdn_mac", mBleDevice.getMac());
                break;
            case 10015://智能笔被连接
                ToastUtil.showTextShort("智能笔连接成功");
                iv_right.setImageResource(R.drawable.ic_pen_selected);
                break;
            case 10016:
                ToastUtil.showTextShort("智能笔连接失败");
                iv_right.setImageResource(R.drawable.ic_pen_normal);
                break;
            // After a close or a failed connection, "tdn_address" is deleted, so the next
            // tipConnPen call falls back to the connection dialog.
            case 10006:
                dismissLoading();
                ToastUtil.showTextShort("智能笔连接关闭");
                iv_right.setImageResource(R.drawable.ic_pen_normal);
                Hawk.delete("tdn_address");
                break;
            case 10004:
                dismissLoading();
                ToastUtil.showTextShort("智能笔连接失败");
                Hawk.delete("tdn_address");
                break;
            case 10003:
                showLoading();
                break;
            case 10017:
                connectPen();
                break;
            default:
                break;
        }
    }

    /**
     * x and y are passed on to drawPoint; every caller here passes 0.
     */
    public void addDot(Dot dot, CoordinateInfo coordinateInfo, float x, float y) {
        // While a photo answer is shown, pen input is neither drawn nor recorded.
        if (correct_iv_answer.getVisibility() == View.VISIBLE) {//显示图片不需要画点
            return;
        }
        if (doWrite == 0) {
            if (dot != null) {
                // Only drawing is moved to the UI thread; the point is recorded on the caller's
                // thread, which is why data is a synchronized list.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (correct_tdn_note.getVisibility() == View.VISIBLE) {
                            correct_tdn_note.setVisibility(View.GONE);
                        }
                        correct_answer_view.drawPoint(dot, dot.type, x, y);
                    }
                });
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
                // Stores the enum constant's name as the type string.
                pointDataBean.setType(dot.type.name());
                pointDataBean.setTimelong(dot.timelong);
                pointDataBean.setSectionID(dot.SectionID);
                data.add(pointDataBean);
            }
            // Coordinate input switches the display to the stroke canvas and hides the answer
            // view.
            if (coordinateInfo != null) {
                if (correct_answer_view.getVisibility() == View.VISIBLE) {
                    correct_answer_view.setVisibility(View.GONE);
                }
                if (correct_tdn_note.getVisibility() == View.GONE) {
                    correct_tdn_note.setVisibility(View.VISIBLE);
                }
                mStrokeView.addDot(coordinateInfo);
                QuestionBean.PointDataBean pointDataBean = new QuestionBean.PointDataBean();
                pointDataBean.setX(coordinateInfo.coordX);
                pointDataBean.setY(coordinateInfo.coordY);
                // Maps the pen state to a type string: -26 gives PEN_DOWN, -114 gives PEN_MOVE,
                // and any other value gives PEN_UP.
                switch (coordinateInfo.state) {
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
                pointDataBean.setTimelong(coordinateInfo.timeLong);
                pointDataBean.setForce(coordinateInfo.coordForce);
                data.add(pointDataBean);
            }
        }
    }

    /**
     * Puts a CanvasFrame into correct_tdn_note and sizes it once the container has been laid out,
     * since its width and height are 0 before that. mStrokeView, used by addDot and the details
     * view, is taken from this frame.
     */
    private void tdnInit() {
        canvasFrame = new CanvasFrame(this);
        mStrokeView = canvasFrame.strokeView;
        correct_tdn_note.addView(canvasFrame);

        final ViewTreeObserver vto = canvasFrame.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so setLayout and the touch listener are
                // applied only on the first layout pass.
                canvasFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                canvasFrame.setLayout(correct_tdn_note.getWidth(), correct_tdn_note.getHeight());
                correct_tdn_note.setOnTouchListener(canvasFrame.mTouchListener);
            }
        });
    }

    /**
     * Latest answer JSON sent by the page through AndroidJs.setAnswer; it stays empty until the
     * page calls it.
     */
    StringBuffer getStudentAnswer = new StringBuffer();

    /**
     * Objective questions need a page answer. Subjective questions send the photo if there is one,
     * otherwise the pen points with penType, and stop with a toast when neither exists. The ids
     * are added last.
     */
    private void saveReviseAnswerDetail() {
        List list = new ArrayList<>();
        if (isObjective == 0) {
            if (TextUtils.isEmpty(getStudentAnswer)) {
                ToastUtil.showNewToastTextShort("请作答完成，再保存");
                return;
            }
            list.add(toRequestBodyOfText("studentAnswer", getStudentAnswer.toString() + ""));
        } else {
            if (!TextUtils.isEmpty(imaPath)) {//选择了照片
                list.add(toRequestBodyOfImage("file", new File(imaPath)));
            } else if (data.size() > 0) {//使用智能笔作答
                // Holds the list's lock while Gson iterates it, so that points added at the same
                // moment cannot disturb serialization.
                synchronized (data) {
                    list.add(toRequestBodyOfText("pointDataStr", new Gson().toJson(data)));
                }
                smartFlag = Hawk.get("smart_flag");
                // penType is smartFlag + 1. Example: smart_flag 0 records Dots and sends "1",
                // which findReviseAnswerDetail later replays in correct_answer_view; smart_flag 1
                // sends "2", which is replayed in the stroke canvas.
                list.add(toRequestBodyOfText("penType", (smartFlag + 1) + ""));
            } else {
                ToastUtil.showNewToastTextShort("请作答完成，再保存");
                return;
            }
        }
        list.add(toRequestBodyOfText("jobId", questionBean.getTaskId() + ""));
        list.add(toRequestBodyOfText("questionId", questionBean.getId() + ""));
        list.add(toRequestBodyOfText("paperId", questionBean.getPaperId() + ""));
        list.add(toRequestBodyOfText("isObjective", isObjective + ""));
        ApiManager.getInstance().getStudyApi()
                .saveReviseAnswerDetail(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The loading indicator shown here is hidden again in onFinish.
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // Only code 200 broadcasts event 10013 and closes the screen; other codes
                        // leave it open for another attempt.
                        if (baseResponse.getCode() == 200) {
                            EventBus.getDefault().post(new EventMessage(10013));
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
     * Looks up the stored correction by task id and question id and shows it in the page and the
     * answer views.
     */
    private void findReviseAnswerDetail() {
        ApiManager.getInstance().getStudyApi()
                .findReviseAnswerDetail(questionBean.getTaskId(), questionBean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<QuestionBean>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<QuestionBean> baseResponse) {
                        if (baseResponse.getData() != null) {
                            detauldQuestionBean = baseResponse.getData();
                            // Renders immediately in case the page has already finished loading;
                            // otherwise onPageFinished renders it.
                            webView.loadUrl("javascript:renderTopic(" + new Gson().toJson(detauldQuestionBean) + ")");
                            if (isObjective != 0) {//主观题
                                // A non-empty studentAnswer is loaded as an image; otherwise
                                // penType 2 replays points in the stroke canvas and penType 1 in
                                // correct_answer_view, and any other value shows nothing.
                                if (detauldQuestionBean.getStudentAnswer() != null && !TextUtils.isEmpty(detauldQuestionBean.getStudentAnswer())) {//有图片
                                    correct_answer_view.setVisibility(View.GONE);
                                    correct_tdn_note.setVisibility(View.GONE);
                                    correct_iv_answer.setVisibility(View.VISIBLE);
                                    Glide.with(CorrectActivity.this).load(detauldQuestionBean.getStudentAnswer()).into(correct_iv_answer);
                                } else if (detauldQuestionBean.getPenType() == 2) {
                                    correct_answer_view.setVisibility(View.GONE);
                                    mStrokeView.addDots(detauldQuestionBean.getPointData());
                                } else if (detauldQuestionBean.getPenType() == 1) {
                                    correct_tdn_note.setVisibility(View.GONE);
                                    correct_answer_view.setData(detauldQuestionBean.getPointData(), true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {
                        dismissLoading();
                    }
                });
    }

    /**
     * Removes the EventBus registration. When smartFlag is 0, it also disconnects the stored pen
     * address, unbinds and stops the pen service, and unregisters the receivers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (smartFlag == 0) {
            if (bleManager != null) {
                bleManager.disconnect(Hawk.get("address", ""));
            }
            // The service is unbound before stopSelf is called, and mService is cleared so that it
            // is not used again.
            unbindService(mServiceConnection);
            mService.stopSelf();
            mService = null;
            if (mPenStatuUpdateReceiver != null) {
                unregisterReceiver(mPenStatuUpdateReceiver);
            }
            //解除注册广播消息
            if (mGattUpdateReceiver != null) {
                unregisterReceiver(mGattUpdateReceiver);
            }
        }
    }
}
