/*
 * Presents a question set as swipeable pages, one QuestionFragment per question, and saves each
 * student answer to the server as the student moves between pages. onCreate reads the intent
 * extras and loads the question groups, through ApiHttpCall.startPractice when type is 4 and
 * through getData otherwise. Both loaders flatten the groups into data, where a list index equals
 * the pager position, and into questionTypeBeanList for the index dialog. Fragments report answers
 * back through addData and addIndex. Page changes, the submit button and the index dialog then
 * call submmit or the fragment's own submit methods. Smart pen strokes arrive as EventBus messages
 * and go to the visible page or, for electronic papers, to the question whose printed area was
 * touched.
 */
package com.valbeto.gougou.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.orhanobut.hawk.Hawk;
import com.valbeto.gougou.R;
import com.valbeto.gougou.adapter.QuestionIndexAdapter;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.fragment.QuestionFragment;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.EventMessage;
import com.valbeto.gougou.model.QuestionBean;
import com.valbeto.gougou.model.QuestionTypeBean;
import com.valbeto.gougou.utils.ApiHttpCall;
import com.valbeto.gougou.utils.ToastUtil;
import com.valbeto.gougou.utils.nav.HttpCall;
import com.tqltech.tqlpencomm.Dot;
import com.tstudy.blepenlib.BlePenStreamManager;
import com.tstudy.blepenlib.data.BleDevice;
import com.tstudy.blepenlib.data.CoordinateInfo;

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
 * The activity is its own page-change listener, so leaving a page can save that page's answer. Pen
 * members used here, such as bleManager, mService, smartFlag, mBleDevice, connect and
 * seleSmartPen, are inherited from BaseActivity.
 */
public class WorkActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tv_index)
    TextView indexTV;
    @BindView(R.id.tv_total)
    TextView totalTV;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Holds one fragment per entry of data, in the same order. initViewPager rebuilds it and the
     * adapter reads it.
     */
    List<QuestionFragment> fragments = new ArrayList<>();
    /**
     * A flat list of every question across all categories. An index here equals the pager
     * position, which onPageSelected, saveInfo and jumpPage rely on.
     */
    List<QuestionBean> data = new ArrayList<>();
    /**
     * Maps a question id to its answer. Only the keys matter, because the index dialog takes the
     * map's size as the number of answered questions.
     */
    Map<Integer, String> answerMap = new HashMap<>();
    @BindView(R.id.tv_right)
    TextView rightTV;
    @BindView(R.id.iv_right)
    ImageView rightIV;
    /**
     * The position selected before the latest page change, so onPageSelected can find the page
     * being left.
     */
    int index = 0;
    /**
     * id and answer hold one pending answer from addData. submmit clears both when it sends, so an
     * id of 0 means nothing is pending.
     */
    private int id;
    private String answer;
    private int paperId;
    private int jobId;
    @BindView(R.id.empty_view)
    View empty_view;
    ViewPagerAdapter adapter;
    QuestionIndexAdapter questionIndexAdapter;
    /**
     * Each category header is followed by its questions, in the shape QuestionIndexAdapter shows
     * in the index dialog.
     */
    List<QuestionTypeBean> questionTypeBeanList;
    /**
     * Cleared when the student declines the pen prompt. After that, tipConnPen neither prompts nor
     * reconnects automatically.
     */
    private boolean isFirst = true;
    int type = 0;
    /**
     * State for pen routing. lastIndex is the page jumpPage last switched to, mIndex is the
     * question the last pen-down hit, and cx1/cy1 are that question's top-left corner; all are
     * kept for the dots that follow the pen-down.
     */
    private int lastIndex = 0;
    int mIndex = 0;
    private float cx1;
    private float cy1;
    /**
     * When above 0, pen dots are matched to questions by their printed page and area instead of
     * going to the visible page.
     */
    int electronic;
    int joinType;

    /**
     * The fragment the pager holds at position. After the activity is recreated the pager keeps
     * the fragments it restored, which are not the ones in fragments.
     */
    private QuestionFragment page(int position) {
        return (QuestionFragment) adapter.instantiateItem(viewPager, position);
    }

    class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fragmentManager, int behavior) {
            super(fragmentManager, behavior);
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
            return position + "";
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and rebuild every page whenever the
            // adapter reports a data change.
            return POSITION_NONE;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        joinType = getIntent().getIntExtra("joinType", 0);
        // Registered here and unregistered in onDestroy; reciveData receives the pen and
        // connection events.
        EventBus.getDefault().register(this);
        setTitle("题目作答");
        // initDatas must run first because it reads paperId and type, which the branch below and
        // both loaders use.
        initDatas();
        // Type 4 loads through startPractice with paperId. Unlike getData, an empty response here
        // leaves the empty view hidden.
        if (type == 4) {
            ApiHttpCall.startPractice(this, new HttpCall<QuestionTypeBean>() {
                @Override
                public void callBack(BaseResponse<List<QuestionTypeBean>> response) {
                    if (null != response.getData() && response.getData().size() > 0) {
                        questionTypeBeanList = new ArrayList<>();
                        for (int i = 0; i < response.getData().size(); i++) {
                            QuestionTypeBean questionTypeBean = new QuestionTypeBean(true, response.getData().get(i).getCategoryName());
                            questionTypeBeanList.add(questionTypeBean);
                            List<QuestionBean> list = response.getData().get(i).getQuestionList();
                            for (int j = 0; j < list.size(); j++) {
                                // A nonzero task id anywhere in a group sets jobId to the task id
                                // of that group's first question, and later groups overwrite
                                // earlier ones.
                                if (list.get(j).getTaskId() != 0) {
                                    jobId = list.get(0).getTaskId();
                                }
                                data.add(list.get(j));
                                QuestionTypeBean questionTypeBean1 = new QuestionTypeBean(list.get(j));
                                questionTypeBeanList.add(questionTypeBean1);
                            }
                        }
                        // Builds the pages. initMap then counts questions that already carry an
                        // answer or pen data as answered.
                        initViewPager(data);
                        initMap();
                    }
                }
            }, paperId);
        } else {
            getData();
        }
    }

    private void initDatas() {
        rightTV.setVisibility(View.VISIBLE);
        rightTV.setText("提交");
        paperId = getIntent().getIntExtra("paperId", 0);
        type = getIntent().getIntExtra("type", 0);
        jobId = getIntent().getIntExtra("jobId", 0);
        electronic = getIntent().getIntExtra("electronic", 0);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Requests the question groups for paperId and jobId and shows the loading view for the length
     * of the call. An empty list or a failed call shows the empty view instead of pages.
     */
    private void getData() {
        ApiManager.getInstance().getStudyApi().getQuestionList(paperId, jobId,
                1, 1, electronic, joinType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<QuestionTypeBean>>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<QuestionTypeBean>> response) {
                        // Each group adds a header entry and then its questions to
                        // questionTypeBeanList, while data gets only the questions. For example,
                        // groups of 2 and 3 questions give 7 index entries and 5 pages.
                        if (null != response.getData() && response.getData().size() > 0) {
                            questionTypeBeanList = new ArrayList<>();
                            for (int i = 0; i < response.getData().size(); i++) {
                                QuestionTypeBean questionTypeBean = new QuestionTypeBean(true, response.getData().get(i).getCategoryName());
                                questionTypeBeanList.add(questionTypeBean);
                                List<QuestionBean> list = response.getData().get(i).getQuestionList();
                                for (int j = 0; j < list.size(); j++) {
                                    data.add(list.get(j));
                                    QuestionTypeBean questionTypeBean1 = new QuestionTypeBean(list.get(j));
                                    questionTypeBeanList.add(questionTypeBean1);
                                }
                            }
                            initViewPager(data);
                            initMap();
                        } else {
                            empty_view.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {
                        dismissLoading();
                        if (!isSuccess) {
                            empty_view.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Each fragment gets its question, the electronic flag and type as arguments.
     */
    private void initViewPager(List<QuestionBean> questionList) {
        fragments = new ArrayList<>();
        for (int i = 0; i < questionList.size(); i++) {
            QuestionFragment questionFragment = new QuestionFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("questionBean", questionList.get(i));
            bundle.putSerializable("electronic", electronic);
            bundle.putInt("type", type);
            questionFragment.setArguments(bundle);
            fragments.add(questionFragment);
        }
        // Only the visible fragment is resumed; the other fragments are still kept.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(adapter);
        // Keeping every page alive means page(i) returns an existing fragment, with its state, for
        // any position. onPageSelected and the pen routing rely on this.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Sets the counter for the first page. Because index is still 0, the diff is 0 and nothing
        // is submitted.
        onPageSelected(0);
        totalTV.setText("/" + fragments.size());
    }

    @Override
    public void onPageSelected(int position) {
        indexTV.setText((position + 1) + "");
        // position + diff is the page being left. Moving from page 2 to page 3 gives diff -1, and
        // 3 + (-1) = 2.
        int diff = index - position;
        index = position;
        // The page left behind is submitted, also when swiping back to page 0.
        if (diff != 0 && data.size() > 0) {
            // A pending answer is sent here only when the page left has flag 1, because addData
            // already sent answers for other questions.
            if (id != 0) {
                if (data.get(position + diff).getFlag() == 1) {
                    submmit(false, id, answer);
                }
            }
            // Objective questions are submitted by their own fragment rather than through submmit.
            if (data.get(position + diff).getIsObjective() == 1) {
                page(position + diff).submitAnswer(false);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Receives an answer for the current question. It records the answer in answerMap and on the
     * question and keeps it as pending. It is sent at once unless the question's flag is 1, in
     * which case onPageSelected or saveInfo sends it later.
     */
    public void addData(int id, String answer) {
        answerMap.put(id, answer);
        data.get(viewPager.getCurrentItem()).setStudentAnswer(answer);
        this.id = id;
        this.answer = answer;
        if (data.get(viewPager.getCurrentItem()).getFlag() != 1) {
            submmit(false, id, answer);
        }
    }

    /**
     * Marks a question as answered with an empty answer, so it counts in the index dialog without
     * anything being sent.
     */
    public void addIndex(int id) {
        answerMap.put(id, "");
        data.get(viewPager.getCurrentItem()).setStudentAnswer("");
    }

    /**
     * Posts one answer as text form parts. jobId and questionId are always included, and
     * "complete" is set to 0 only for partial saves, so a complete save omits that field.
     */
    private void submmit(boolean complete, int id, String answer) {
        List list = new ArrayList<>();
        list.add(toRequestBodyOfText("jobId", jobId + ""));
        list.add(toRequestBodyOfText("questionId", id + ""));
        if (!complete) {
            list.add(toRequestBodyOfText("complete", "0"));
        }
        // the stored answer is used, falling back to the current question's answer
        if (this.answer == null) {
            this.answer = data.get(viewPager.getCurrentItem()).getStudentAnswer();
        }
        // An empty answer sends no request, so a complete save with no answer also does nothing.
        if (TextUtils.isEmpty(this.answer)) {
            return;
        } else {
            list.add(toRequestBodyOfText("studentAnswer", this.answer));
        }
        // Clearing these before the request returns means a pending answer is sent only once, even
        // if the request later fails.
        this.answer = "";
        this.id = 0;
        ApiManager.getInstance().getStudyApi().saveStudentAnswer(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        // A complete save ends the session: an EventBus message of type 2 is
                        // posted and the activity closes.
                        if (complete) {
                            ToastUtil.showTextShort("提交成功");
                            EventBus.getDefault().post(new EventMessage(2, "0"));
                            finish();
                        } else {
                            //跳到下一题
                            if (index != 0) {
                                if (index > fragments.size()) {
                                    return;
                                } else if (data.get(index - 1).getFlag() == 1) {
                                    return;
                                }
                            }
                            viewPager.setCurrentItem(index + 1);
                        }
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {
                        dismissLoading();
                    }
                });
    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The exit prompt appears only once pages exist; before loading, back closes the activity
        // directly.
        if (fragments.size() > 0) {
            showTipDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showTipDialog() {
        // The confirm button only dismisses the dialog, while the cancel button closes the
        // activity.
        MessageDialog messageDialog = MessageDialog.show(this, "提示", "退出将不保留作答记录", "继续答题", "残忍离开");
        messageDialog.setOkButton(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                return false;
            }
        });
        messageDialog.setCancelButton(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                finish();
                return false;
            }
        });
    }


    /**
     * The text button saves the current question and then opens the question index. The image
     * button opens pen selection.
     */
    @OnClick({R.id.tv_right, R.id.iv_right})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_right) {
            if (data.isEmpty()) {
                return;
            }
            saveInfo(false);
            showIndexialog();
        }
        if (id == R.id.iv_right) {
            seleSmartPen(this);
        }
    }

    /**
     * Objective questions are handed to their fragment. Otherwise a pending answer from addData is
     * sent; with none pending, the current question's id is used so submmit can fall back to that
     * question's stored answer.
     */
    private void saveInfo(boolean isComplete) {
        if (data.get(viewPager.getCurrentItem()).getIsObjective() == 1) {
            page(viewPager.getCurrentItem()).submitAnswer(false);
        } else {
            if (id == 0) {
                submmit(isComplete, data.get(viewPager.getCurrentItem()).getId(), "");
            } else {
                submmit(isComplete, id, answer);
            }
        }
    }

    /**
     * Questions loaded with a student answer or pen data start as answered. The stored value is
     * empty because only the key counts.
     */
    private void initMap() {
        for (int i = 0; i < data.size(); i++) {
            QuestionBean questionBean = data.get(i);
            if (questionBean.getStudentAnswer() != null || questionBean.getPointData() != null) {
                answerMap.put(questionBean.getId(), "");
            }
        }
    }

    /**
     * Shows a bottom dialog listing the questions in a five-column grid under category headers.
     * Tapping a question jumps to its page, and confirm starts the final submission.
     */
    private void showIndexialog() {
        CustomDialog.build(this, R.layout.dialog_question_index, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                RecyclerView recyclerView = v.findViewById(R.id.rv_question);
                v.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.doDismiss();
                    }
                });
                v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.doDismiss();
                        // The unanswered count is pages minus answered keys. For example, 10 pages
                        // with 7 keys gives 3, so the student must confirm before submitting.
                        int num = fragments.size() - answerMap.size();
                        if (num == 0) {
                            // The final submission goes through the last page's fragment, with
                            // jobId.
                            page(fragments.size() - 1).submitAll(jobId);
                        } else {
                            MessageDialog messageDialog = MessageDialog.show(WorkActivity.this, "提示", "你有" + num + "道题目未作答，确定要提交吗", "确定", "取消");
                            messageDialog.setOkButton(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    page(fragments.size() - 1).submitAll(jobId);
                                    return false;
                                }
                            });
                            messageDialog.setCancelButton(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    return false;
                                }
                            });
                        }
                    }
                });
                recyclerView.setLayoutManager(new GridLayoutManager(WorkActivity.this, 5));
                questionIndexAdapter = new QuestionIndexAdapter(R.layout.item_question_num, R.layout.item_question_header, questionTypeBeanList, 2);
                recyclerView.setAdapter(questionIndexAdapter);
                questionIndexAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Tapping a header does nothing. Tapping a question runs the loop below,
                        // which finds the page whose question has the same id and selects it.
                        QuestionTypeBean item = (QuestionTypeBean) adapter.getItem(position);
                        if (item.isHeader) {
                            // 标题被点击
                        } else {
                            // 条目被点击
                            QuestionBean questionBean = item.t;
                            if (questionBean != null) {
                                if (data != null && data.size() > 0) {
                                    for (int i = 0; i < data.size(); i++) {
                                        if (questionBean.getId() == data.get(i).getId()) {
                                            viewPager.setCurrentItem(i);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }).setAlign(CustomDialog.ALIGN.BOTTOM).setCancelable(true).setCustomDialogStyleId(R.style.BottomDialog).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful device pick stores the returned address under "address" for connectPen and
        // later reconnects; requestCode is not checked.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                //获取结果
                String address = data.getStringExtra(BluetoothDevice.EXTRA_DEVICE);
                Hawk.put("address", address);
                connectPen();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Pen input is dropped until pages exist. Electronic papers are routed by position; otherwise
     * every dot goes to the visible page with a zero offset.
     */
    private void ProcessDots(Dot dot, CoordinateInfo info) {
        if (fragments.isEmpty()) {
            return;
        }
        if (electronic > 0) {
            jumpPage(dot, info);
        } else {
            page(viewPager.getCurrentItem()).addDot(dot, info, 0, 0);
        }
    }

    /**
     * On a pen-down, the dot's page and coordinates pick the first question whose area strictly
     * contains them. The index and the area's top-left corner are kept, so the following dots of
     * the stroke go to the same question with the same offset.
     */
    private void jumpPage(Dot dot, CoordinateInfo info) {
        if (dot != null) {
            // The fine parts fx and fy are divided by 100 and added to the coarse coordinates
            // before comparing with the question bounds.
            double x = dot.x + dot.fx / 100;
            double y = dot.y + dot.fy / 100;
            int pageId = dot.PageID;
            if (dot.type == Dot.DotType.PEN_DOWN) {
                for (int i = 0; i < data.size(); i++) {
                    QuestionBean bean = data.get(i);
                    if (pageId == bean.getPageId() &&
                            x > bean.getCx1()
                            && x < bean.getCx2() &&
                            y > bean.getCy1()
                            && y < bean.getCy2()) {
                        mIndex = i;
                        cx1 = (float) bean.getCx1();
                        cy1 = (float) bean.getCy1();
                        break;
                    }
                }
                // The page switch is posted to the UI thread, because EventBus by default delivers
                // on the posting thread. lastIndex avoids reselecting the page already shown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (lastIndex != mIndex) {
                            viewPager.setCurrentItem(mIndex);
                            lastIndex = mIndex;
                        }
                    }
                });
            }
        }
        // Dots that are not pen-downs, and null dots from coordinate events, go to the question
        // chosen by the last pen-down. When no area matches, the previous question keeps receiving
        // them.
        page(mIndex).addDot(dot, info, cx1, cy1);
    }


    /**
     * Reconnects the pen kind used when smartFlag is 0 to the stored "address" through mService,
     * but only when bleManager reports it is not connected. Any exception is caught and ignored.
     */
    public void connectPen() {
        try {
            if (Hawk.contains("address")) {
                String address = Hawk.get("address");
                if (!bleManager.isConnect(address)) {
                    if (!TextUtils.isEmpty(address)) {
                        mService.connect(address);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Decides how to reach a pen, but only when type is 1 or the paper is electronic, and only
     * while isFirst holds. The parameter type shadows the field of the same name. With a stored
     * smart_flag and type 1, smartFlag is reloaded first.
     */
    public void tipConnPen(int type) {
        if (Hawk.contains("smart_flag")) {
            if (type == 1) {
                smartFlag = Hawk.get("smart_flag");
                smartSeleInit();
            }
        }
        // When smartFlag is 0, the stored "address" is reconnected on a new thread. When it is 1,
        // the saved BleDevice is rebuilt from its JSON and mac. With neither, the student is asked
        // to connect.
        if (smartFlag == 0 && (type == 1 || electronic > 0) && isFirst) {
            if (Hawk.contains("address")) {
                String address = Hawk.get("address");
                if (!bleManager.isConnect()) {
                    if (!TextUtils.isEmpty(address)) {
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                connectPen();
                            }
                        };
                        thread.start();
                    }
                }
            }
        } else if (smartFlag == 1 && (type == 1 || electronic > 0) && isFirst && Hawk.contains("tdn_address")) {
            // Reads the tdn_address, tdn_mac and tdn_name values saved by the connection-success
            // branch of reciveData.
            mBleDevice = new Gson().fromJson(Hawk.get("tdn_address").toString(), BleDevice.class);
            String mac = Hawk.get("tdn_mac");
            String name = Hawk.get("tdn_name");
            if (bluetoothAdapter == null) {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }
            mBleDevice.setDevice(bluetoothAdapter.getRemoteDevice(mac));
            if (!BlePenStreamManager.getInstance().isConnected(mBleDevice)) {
                connect(mBleDevice);
            } else {
                // The pen is already connected, so only the pen icon is updated.
                rightIV.setImageResource(R.drawable.ic_pen_selected);
            }
        } else if ((type == 1 || electronic > 0) && isFirst) {
            showConnPenDialog(this);
        }
    }

    /**
     * Offers to open pen selection. Declining clears isFirst, so tipConnPen stops prompting and
     * auto-connecting.
     */
    public void showConnPenDialog(Activity activity) {
        MessageDialog.build((AppCompatActivity) activity)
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
     * Dispatches pen and connection events by type code. Dot events go through ProcessDots, and
     * connection results update the loading view, a toast, the pen icon and the stored device.
     */
    @Subscribe
    public void reciveData(EventMessage event) {
        switch (event.getType()) {
            case 10001://绘制图案
                // A null dot makes jumpPage skip the area lookup and pass the coordinate info to
                // the last chosen question.
                ProcessDots(null, event.getCoordinateInfo());
                break;
            case 10003:
                showLoading();
                break;
            case 10004:
                dismissLoading();
                ToastUtil.showTextShort("智能笔连接失败");
                // Dropping tdn_address stops tipConnPen from retrying this device.
                Hawk.delete("tdn_address");
                break;
            case 10005:
                dismissLoading();
                ToastUtil.showTextShort("智能笔连接成功");
                rightIV.setImageResource(R.drawable.ic_pen_selected);
                // Switches the pen to realtime mode, then saves the device as JSON with its name
                // and mac so tipConnPen can rebuild it later.
                BlePenStreamManager.getInstance().setRealtimeMode();
                mBleDevice = event.getBleDevice();
                Hawk.put("tdn_address", new Gson().toJson(mBleDevice));
                if (null != mBleDevice.getName()) {
                    Hawk.put("tdn_name", mBleDevice.getName());
                }
                Hawk.put("tdn_mac", mBleDevice.getMac());
                break;
            case 10006:
                dismissLoading();
                ToastUtil.showTextShort("智能笔连接关闭");
                rightIV.setImageResource(R.drawable.ic_pen_normal);
                // Dropping tdn_address here also stops tipConnPen from reconnecting to the closed
                // device.
                Hawk.delete("tdn_address");
                break;
            case 10014:
                ProcessDots(event.getDot(), null);
                break;
            case 10015:
                ToastUtil.showTextShort("智能笔连接成功");
                rightIV.setImageResource(R.drawable.ic_pen_selected);
                break;
            case 10016:
                ToastUtil.showTextShort("智能笔连接失败");
                rightIV.setImageResource(R.drawable.ic_pen_normal);
                break;
            case 10017:
                connectPen();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the smartFlag 0 pen uses the bound service and the receivers, so only that pen is
        // torn down here: its stored address is disconnected, the service is unbound and stopped,
        // and the receivers are unregistered.
        if (smartFlag == 0) {
            if (bleManager != null) {
                bleManager.disconnect(Hawk.get("address", ""));
            }
            unbindService(mServiceConnection);
            mService.stopSelf();
            mService = null;
            if (mPenStatuUpdateReceiver != null) {
                unregisterReceiver(mPenStatuUpdateReceiver);
            }
            if (mGattUpdateReceiver != null) {
                unregisterReceiver(mGattUpdateReceiver);
            }
        }
        // Matches the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work;
    }
}
