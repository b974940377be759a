/*
 * Runs one round of similar-question training. It loads a question list for the questionId and
 * subjectId passed in the launching intent, builds one SimilarQuestionFragment per question inside
 * a ViewPager, and asks the page on screen to submit its answer when the user leaves that page or
 * taps the right-hand text button. The fragments, beanList, index and answer fields are shared
 * state that page changes, button taps and addData all read and change. Smart-pen work runs
 * alongside: connection events and stroke points arrive over EventBus, and each point goes to the
 * page currently shown.
 */
package com.valbeto.gougou.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.orhanobut.hawk.Hawk;
import com.valbeto.gougou.R;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.fragment.SimilarQuestionFragment;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.listener.OnRightSureSelectListener;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.EventMessage;
import com.valbeto.gougou.model.Passbean;
import com.valbeto.gougou.model.QuestionBean;
import com.valbeto.gougou.model.SimilarAnsewerBean;
import com.valbeto.gougou.model.SimilarQuestionBean;
import com.valbeto.gougou.utils.ToastUtil;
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SimilarQuestionActivity extends BaseActivity implements ViewPager.OnPageChangeListener, OnRightSureSelectListener {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Questions of the current round in page order; initViewPager replaces this reference with the
     * list from the response.
     */
    List<QuestionBean> beanList = new ArrayList<>();
    ViewPagerAdapter adapter;
    /**
     * One fragment per question, rebuilt each round; after recreation the pager may hold other
     * instances, so page() is used to reach the live one.
     */
    List<SimilarQuestionFragment> fragments = new ArrayList<>();
    @BindView(R.id.question_type_tv)
    TextView question_type_tv;
    @BindView(R.id.tv_right)
    TextView rightTV;
    @BindView(R.id.iv_right)
    ImageView rightIV;
    @BindView(R.id.tv_index)
    TextView indexTV;
    @BindView(R.id.tv_total)
    TextView totalTV;

    /**
     * Must parse as a decimal integer, because initAnswerData calls Integer.parseInt on it.
     */
    String questionId;
    int subjectId, paperId;
    /**
     * Position of the page selected last; onPageSelected reads the old value before overwriting it
     * to find the page being left.
     */
    int index;
    /**
     * Set false when a drag starts and true on settling or idle.
     */
    boolean mIsScrolled;
    /**
     * initViewPager fills this with each question keyed by its id; addData stores under whatever
     * key its caller passes, replacing any entry with that key. initAnswerData sends every value.
     */
    Map<Integer, QuestionBean> answerMap = new HashMap<>();
    /**
     * Counts how many times initViewPager has built a round.
     */
    int roundNumber = 0;
    /**
     * Cleared only by the cancel button of the pen dialog; every reconnect branch in tipConnPen
     * needs it true, so after that tap no reconnect or prompt happens from tipConnPen.
     */
    private boolean isFirst = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_similar_question;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initDatas must run before getQuestion because the request reads questionId and
        // subjectId. EventBus is registered before loading, so pen events that arrive during the
        // request still reach reciveData. The offscreen limit keeps up to three pages on each side
        // of the current one alive.
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.training));
        rightTV.setText("提交");
        EventBus.getDefault().register(this);
        initDatas();
        getQuestion();
        viewPager.addOnPageChangeListener(this);
        viewPager.setOffscreenPageLimit(3);
    }

    private void initDatas() {
        questionId = getIntent().getStringExtra("questionId");
        subjectId = getIntent().getIntExtra("subjectId", 0);
        paperId = getIntent().getIntExtra("paperId", 0);
    }

    private void getQuestion() {
        ApiManager.getInstance().getStudyApi().createTrainQuestionList(questionId, subjectId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<SimilarQuestionBean>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<SimilarQuestionBean> response) {
                        // With no data or an empty list no pager is built, so fragments stays
                        // empty and back leaves without the confirmation dialog.
                        if (response.getData() != null && response.getData().getQuestionList().size() > 0) {
                            initViewPager(response.getData());
                        } else {
                            setEmptyView();
                        }
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {
                        dismissLoading();
                    }
                });
    }

    private void initViewPager(SimilarQuestionBean questionBeans) {
        // Resets all per-round state before filling it again, so calling this for a new round does
        // not mix questions from the previous one.
        roundNumber++;
        answerMap.clear();
        fragments.clear();
        beanList.clear();
        index = 0;
        beanList = questionBeans.getQuestionList();
        for (int i = 0; i < beanList.size(); i++) {
            // Overwritten on every pass, so the label ends up showing the category of the last
            // question.
            question_type_tv.setText(beanList.get(i).getCategoryName());
            SimilarQuestionFragment fragment = new SimilarQuestionFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("questionBean", beanList.get(i));
            // Every fragment of the round gets the same trainId next to its own question.
            bundle.putInt("trainId", questionBeans.getTrainId());
            fragment.setArguments(bundle);
            fragments.add(fragment);
            answerMap.put(beanList.get(i).getId(), beanList.get(i));
        }
        // For example, five questions give a total of "/5", and the call below sets the index to
        // "1".
        totalTV.setText("/" + fragments.size());
        // Runs before the adapter exists; with index already 0 the diff is 0, so only the labels
        // change and page() is never reached.
        onPageSelected(0);
        // With this behavior only the current fragment reaches the resumed state; the others stay
        // at most started.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(adapter);
    }

    /**
     * viewpager滑动监听
     *
     * @param position
     * @param positionOffset
     * @param positionOffsetPixels
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // diff is the old index minus the new position, so index + diff is the page being left.
        // Moving from page 2 to page 3 gives diff -1, index 3, and page 2 is asked to submit when
        // its question is objective.
        int diff = index - position;
        index = position;
        // Cleared so an answer typed on the previous page is not sent for this one.
        answer = null;
        indexTV.setText((position + 1) + "");
        // The last page shows the finish-and-submit label; every other page shows the plain submit
        // label.
        if (fragments.size() - 1 == index) {
            rightTV.setText("完成提交");
        } else {
            rightTV.setText("提交");
        }
        // submit the objective answer of the page being left
        if (diff != 0 && beanList.size() > 0) {
            if (beanList.get(index + diff).getIsObjective() == 1) {
                page(index + diff).submitAnswer(1, true, null);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                mIsScrolled = false;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                mIsScrolled = true;
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                if (!mIsScrolled && fragments != null) {
                    fragments.size();
                }
                mIsScrolled = true;
                break;
        }
    }

    /**
     * The last answer handed to addData; onPageSelected resets it to null on each page change.
     */
    private String answer;

    /**
     * Records a question's answer and has the current page submit it right away, passing 2 only
     * when this is the last page and the question is not objective, and 1 otherwise.
     */
    public void addData(int position, QuestionBean questionBean) {
        answerMap.put(position, questionBean);
        answer = questionBean.getUserAnswer();
        if (fragments.size() - 1 == index && beanList.get(index).getIsObjective() != 1) {
            page(viewPager.getCurrentItem()).submitAnswer(2, false, answer);
        } else {
            page(viewPager.getCurrentItem()).submitAnswer(1, false, answer);
        }
    }

    public void nextQuestion() {
        // Moves forward only when the current question is not objective, and then only on the
        // first page or when the previous question's flag is not 1.
        if (beanList.get(index).getIsObjective() != 1) {
            if (index == 0 || (index <= fragments.size() && beanList.get(index - 1).getFlag() != 1)) {
                viewPager.setCurrentItem(index + 1);
            }
        }
    }

    @Override
    public void onSure(int quest, int position) {

    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Once questions are loaded, leaving requires confirmation; otherwise back behaves
        // normally.
        if (fragments.size() > 0) {
            showTipDialog();
        } else {
            super.onBackPressed();
        }
    }


    private void showTipDialog() {
        // The ok button only returns, so the user stays; the cancel button finishes the activity
        // and leaves the training.
        MessageDialog.show(SimilarQuestionActivity.this, "提示", "退出将不保留训练记录", "继续提升", "残忍离开")
                .setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        return false;
                    }
                }).setCancelButton(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                finish();
                return false;
            }
        });
    }

    @OnClick({R.id.tv_right, R.id.iv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // The first argument is 2 on the last page and 1 elsewhere; objective questions
                // pass true with no text, and the others pass false with the last answer stored by
                // addData.
                if (beanList.size() > 0) {
                    if (fragments.size() - 1 == index) {
                        if (beanList.get(index).getIsObjective() == 1) {
                            page(viewPager.getCurrentItem()).submitAnswer(2, true, null);
                        } else {
                            page(viewPager.getCurrentItem()).submitAnswer(2, false, answer);
                        }
                    } else {
                        if (beanList.get(index).getIsObjective() == 1) {
                            page(viewPager.getCurrentItem()).submitAnswer(1, true, null);
                        } else {
                            page(viewPager.getCurrentItem()).submitAnswer(1, false, answer);
                        }
                    }
                }
                break;
            case R.id.iv_right:
                // The icon button opens pen selection; onActivityResult receives the chosen
                // device.
                seleSmartPen(this);
                break;
        }
    }

    private void submitAnswer() {
        // Sends every entry in answerMap as one JSON body. On success it posts event type 2 every
        // time, posts type 1 only when the response says the round passed, then finishes.
        SimilarAnsewerBean ansewerBean = initAnswerData();
        String value = new Gson().toJson(ansewerBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), value);
        ApiManager.getInstance().getStudyApi().submitSimilarAnswer(body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<Passbean>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<Passbean> response) {
                        ToastUtil.showTextShort("提交成功");
                        EventBus.getDefault().post(new EventMessage(2, "0"));
                        if (response.getData() != null && response.getData().isPass()) {
                            EventBus.getDefault().post(new EventMessage(1, "0"));
                        }
                        finish();
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {
                        dismissLoading();
                    }
                });
    }

    private SimilarAnsewerBean initAnswerData() {
        SimilarAnsewerBean bean = new SimilarAnsewerBean();
        bean.setQuestionId(Integer.parseInt(questionId));
        bean.setSubjectId(subjectId);
        List<SimilarAnsewerBean.QuestionListBean> questionList = new ArrayList<>();
        // HashMap iteration order is not defined, so the list sent can follow a different order
        // than the pages.
        for (Map.Entry<Integer, QuestionBean> map : answerMap.entrySet()) {
            SimilarAnsewerBean.QuestionListBean questionListBean = new SimilarAnsewerBean.QuestionListBean();
            questionListBean.setStudentAnswer(map.getValue().getUserAnswer());
            questionListBean.setId(map.getValue().getId());
            // isObjective is sent as a string, for example 1 becomes "1".
            questionListBean.setIsObjective(map.getValue().getIsObjective() + "");
            questionList.add(questionListBean);
        }
        bean.setQuestionList(questionList);
        return bean;
    }

    /**
     * The fragment the pager holds at position. After the activity is recreated the pager keeps
     * the fragments it restored, which are not the ones in fragments.
     */
    private SimilarQuestionFragment page(int position) {
        // instantiateItem hands back the fragment the adapter already holds for that position and
        // only calls getItem when it has none.
        return (SimilarQuestionFragment) adapter.instantiateItem(viewPager, position);
    }

    /**
     * Serves the current fragments list by position; a new instance is set on the pager each
     * round.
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
            return position + "";
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every page makes the pager drop and rebuild all pages
            // whenever the data set changes.
            return POSITION_NONE;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result carrying data saves the device address and starts a connection;
        // super runs in every case.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Hawk.put("address", data.getStringExtra(BluetoothDevice.EXTRA_DEVICE));
            connectPen();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void connectPen() {
        try {
            // Returns without connecting when the stored address is empty or already connected.
            // Any exception thrown while connecting is caught and dropped here.
            if (Hawk.contains("address")) {
                String address = Hawk.get("address");
                if (bleManager.isConnect(address) || TextUtils.isEmpty(address)) {
                    return;
                }
                mService.connect(address);
            }
        } catch (Exception e) {
        }
    }


    public void tipConnPen(int connFlag) {
        // Nothing in this method runs unless connFlag is 1. smartFlag is refreshed from storage
        // first, so the branch below follows the last saved pen type.
        if (Hawk.contains("smart_flag") && connFlag == 1) {
            smartFlag = Hawk.get("smart_flag");
            smartSeleInit();
        }
        if (smartFlag == 0 && connFlag == 1 && isFirst) {
            if (Hawk.contains("address")) {
                String address = Hawk.get("address");
                if (bleManager.isConnect() || TextUtils.isEmpty(address)) {
                    return;
                }
                // Connects on a new thread instead of the calling one.
                new Thread() {
                    @Override
                    public void run() {
                        connectPen();
                    }
                }.start();
            }
        } else if (smartFlag == 1 && connFlag == 1 && isFirst && Hawk.contains("tdn_address")) {
            // Rebuilds the device from the JSON, name and MAC saved by the 10005 handler in
            // reciveData, then attaches the remote device looked up by MAC.
            mBleDevice = new Gson().fromJson(Hawk.get("tdn_address").toString(), BleDevice.class);
            String address = Hawk.get("tdn_mac");
            String name = Hawk.get("tdn_name");
            // The default adapter is fetched only once and kept for later calls.
            if (bluetoothAdapter == null) {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }
            mBleDevice.setDevice(bluetoothAdapter.getRemoteDevice(address));
            if (!BlePenStreamManager.getInstance().isConnected(mBleDevice)) {
                connect(mBleDevice);
            } else {
                rightIV.setImageResource(R.drawable.ic_pen_selected);
            }
        } else if (connFlag == 1 && isFirst) {
            // With no saved pen matching the current type, the user is offered the connection
            // dialog instead.
            showConnPenDialog(this);
        }
    }

    public void showConnPenDialog(Activity activity) {
        // The first setOkButton and setCancelButton calls set the button labels; the second pair
        // attaches the listeners.
        MessageDialog.build((AppCompatActivity) activity).setTitle("提示").setMessage("主观题作答需要连接智能笔，是否前往连接").setOkButton("连接智能笔").setCancelButton("不再提示")
                .setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        // Closes the prompt before opening pen selection.
                        baseDialog.doDismiss();
                        seleSmartPen(activity);
                        return false;
                    }
                }).setCancelButton(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                isFirst = false;
                return false;
            }
        }).show();
    }

    /**
     * 接收eventbus类
     *
     * @param eventMessage
     */
    @Subscribe
    public void reciveData(EventMessage eventMessage) {
        // Dispatches pen events by type. Types 10001 and 10014 carry coordinates or a dot and are
        // drawn on the current page; the others update the loading state, the icon and the saved
        // device.
        switch (eventMessage.getType()) {
            case 10001:
                CoordinateInfo coordinateInfo = eventMessage.getCoordinateInfo();
                addDot(null, coordinateInfo);
                break;
            case 10003:
                showLoading();
                break;
            case 10004:
                dismissLoading();
                ToastUtil.showTextShort("智能笔连接失败");
                // Removing the saved device keeps tipConnPen from trying it again.
                Hawk.delete("tdn_address");
                break;
            case 10005:
                dismissLoading();
                ToastUtil.showTextShort("智能笔连接成功");
                rightIV.setImageResource(R.drawable.ic_pen_selected);
                BlePenStreamManager.getInstance().setRealtimeMode();
                mBleDevice = eventMessage.getBleDevice();
                // Saves device JSON, name and MAC so tipConnPen can reconnect later; the name is
                // stored only when it is not null.
                Hawk.put("tdn_address", new Gson().toJson(mBleDevice));
                if (mBleDevice.getName() != null) {
                    Hawk.put("tdn_name", mBleDevice.getName());
                }
                Hawk.put("tdn_mac", mBleDevice.getMac());
                break;
            case 10006:
                dismissLoading();
                ToastUtil.showTextShort("智能笔连接关闭");
                rightIV.setImageResource(R.drawable.ic_pen_normal);
                Hawk.delete("tdn_address");
                break;
            case 10014:
                Dot dot = eventMessage.getDot();
                addDot(dot, null);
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

    public void addDot(Dot dot, CoordinateInfo coordinateInfo) {
        // Does nothing until a round is loaded; otherwise the point goes to the page on screen
        // with the last two arguments as 0.
        if (fragments.size() > 0) {
            page(viewPager.getCurrentItem()).addDot(dot, coordinateInfo, 0, 0);
        }
    }

    @Override
    public void onDestroy() {
        // Only smartFlag 0 unbinds and stops the service and unregisters the receivers that exist.
        // EventBus is unregistered last in every case.
        super.onDestroy();
        if (smartFlag == 0) {
            if (bleManager != null) {
                bleManager.disconnect(Hawk.get("address", ""));
            }
            unbindService(mServiceConnection);
            mService.stopSelf();//关闭服务
            mService = null;
            if (mPenStatuUpdateReceiver != null) {
                unregisterReceiver(mPenStatuUpdateReceiver);
            }
            if (mGattUpdateReceiver != null) {
                unregisterReceiver(mGattUpdateReceiver);
            }
        } else if (smartFlag == 1) {
        }
        EventBus.getDefault().unregister(this);
    }
}
