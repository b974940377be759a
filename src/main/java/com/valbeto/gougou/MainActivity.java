/*
 * Hosts the app's main screen and, for users who have no class yet, a profile form shown in its
 * place. On creation it loads the user from the server. A class id of zero sends isComplete down
 * the form branch. Otherwise it shows the bottom tabs, stores the default study subject in Hawk,
 * starts an update check and seeds a pen list. The form fills the shared map step by step (grade,
 * then subject type, major and school), and the complete button posts it and reloads the user,
 * which swaps in the tabs once a class is set. Tab layout follows the Hawk "funcVideo" flag.
 */
package com.valbeto.gougou;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.orhanobut.hawk.Hawk;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.fragment.CourseFragment;
import com.valbeto.gougou.fragment.EvaluationFragment;
import com.valbeto.gougou.fragment.HomeFragmentV3;
import com.valbeto.gougou.fragment.MineFragment;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.EventMessage;
import com.valbeto.gougou.model.GradeTwoBean;
import com.valbeto.gougou.model.StudyInfoBean;
import com.valbeto.gougou.model.UserBean;
import com.valbeto.gougou.service.CheckUpdateService;
import com.valbeto.gougou.utils.ApiHttpCall;
import com.valbeto.gougou.utils.StatusBarUtils;
import com.valbeto.gougou.utils.ToastUtil;
import com.valbeto.gougou.utils.nav.HttpCallObj;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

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
 * Implements three listener interfaces: the BottomNavigationBar tab callbacks forward to
 * changeTabs, the RadioGroup callback maps radio ids to tab indices, and the PowerMenu item
 * callback serves the grade menu built in getGradeInfo.
 */
public class MainActivity extends BaseActivity implements
        BottomNavigationBar.OnTabSelectedListener, RadioGroup.OnCheckedChangeListener, OnMenuItemClickListener<PowerMenuItem> {
    /**
     * Tags under which changeTabs adds each fragment and later looks it up in the fragment
     * manager, so a fragment is added once and afterwards only shown or hidden.
     */
    private static final String HOME = "home";
    private static final String COURSE = "course";
    private static final String ANSWER = "smart";
    private static final String TASK = "task";
    private static final String MINE = "mine";
    @BindView(R.id.main_group)
    RadioGroup radioGroup;
    @BindView(R.id.content_layout)
    FrameLayout contentFl;

    @BindView(R.id.complete_but)
    Button complete_but;
    @BindView(R.id.grade_but)
    Button grade_but;
    @BindView(R.id.specialty_but)
    Button specialty_but;
    @BindView(R.id.specialty_et)
    EditText specialty_et;
    @BindView(R.id.complete_ll)
    RelativeLayout complete_ll;
    @BindView(R.id.special_book_ll)
    LinearLayout special_book_ll;
    @BindView(R.id.school_et)
    EditText school_et;


    private HomeFragmentV3 homeFragment;
    private CourseFragment courseFragment;
    private EvaluationFragment evaluationFragment;
    private MineFragment mineFragment;

    /**
     * The grade menu items built from the server response in getGradeInfo.
     */
    List<PowerMenuItem> menus;
    /**
     * Request fields for saveStudentGrade (gradeId, subjectType, majorName, schoolName); created
     * only in the form branch of isComplete, and every form handler assumes it exists.
     */
    Map<String, String> map;
    PowerMenu gradePowerMenu;
    PowerMenu specialtyPowerMenu;
    List<PowerMenuItem> specialtyMenus;
    /**
     * Assigned only in the form branch of isComplete; setEditText relies on it, and only form
     * fields, visible in that branch alone, call setEditText.
     */
    private InputMethodManager mInputMethodManager;
    private List<String> smartPen;
    /**
     * Sent by mRunnable once school input has paused; handled in mHandler.
     */
    private static final int MSG_SCHOOL_INPUT_DONE = 1;
    @BindView(R.id.tab2)
    RadioButton tab2;
    /**
     * Copy of the Hawk flag saved by the last changeTabs call; onCheckedChanged maps radio ids
     * with this cached value, not a fresh read.
     */
    int funcVideo = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Balanced by the unregister in onDestroy, so events stop reaching a destroyed activity.
        EventBus.getDefault().register(this);
        // Nothing else is shown until this response arrives, because it decides between the form
        // and the tabs.
        getUserInfo();
    }

    @Subscribe
    public void reciveData(EventMessage message) {
        // Type 6 returns to the home tab; checking tab1 keeps the radio state in step, and once
        // initBottom has set the listener it also fires onCheckedChanged, which runs changeTabs(0)
        // a second time on the already shown fragment.
        if (message.getType() == 6) {
            changeTabs(0);
            radioGroup.check(R.id.tab1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * True means the user already has a class and gets the tabbed screen; false shows the profile
     * form.
     */
    private void isComplete(boolean isc) {
        if (isc) {
            StatusBarUtils.setTransparent(this);
            setVis(true);
            getStudyInfo();
            initBottom();
            checkUpdate();
            // Seeds the two default entries only on first run, so a list stored later under the
            // same key is kept.
            if (!Hawk.contains("smartPen")) {
                smartPen = new ArrayList<>();
                smartPen.add("黑笔-南方节点");
                smartPen.add("蓝笔-北方节点");
                Hawk.put("smartPen", smartPen);
            }
        } else {
            // Must be set before any form field calls setEditText.
            mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            getGradeInfo();
            map = new HashMap<>();
            setVis(false);
            // The form is the first screen here, so the back button is hidden.
            findViewById(R.id.iv_back).setVisibility(View.GONE);
            setTitle("完善信息");
        }
    }

    /**
     * Shows either the tab content with its radio bar or the form layout, never both.
     */
    private void setVis(boolean Vis) {
        if (Vis) {
            complete_ll.setVisibility(View.GONE);
            contentFl.setVisibility(View.VISIBLE);
            radioGroup.setVisibility(View.VISIBLE);
        } else {
            contentFl.setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);
            complete_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Built once per grade response; the activity is passed as the listener, so picks reach
     * onItemClick.
     */
    private void initGradeMenu(List<PowerMenuItem> gradeMenus, OnMenuItemClickListener<PowerMenuItem> onMenuItemClickListener) {
        gradePowerMenu = new PowerMenu.Builder(this)
                .addItemList(gradeMenus)
                .setAnimation(MenuAnimation.SHOW_UP_CENTER)
                .setSelectedMenuColor(Color.parseColor("#59B4FF"))
                .setSelectedTextColor(Color.parseColor("#FFFFFF"))
                .setTextSize(12)
                .setDivider(new ColorDrawable(getResources().getColor(R.color.light_diver_color)))
                .setMenuRadius(10f)
                .setMenuShadow(10f)
                .setDividerHeight(1)
                .setWidth(-1)
                .setTextColor(getResources().getColor(R.color.text_main_color))
                .setMenuColor(Color.WHITE)
                .setSelectedEffect(false)
                .setOnMenuItemClickListener(onMenuItemClickListener)
                .build();
    }

    /**
     * Rebuilt on every tap of the specialty button with a fresh two-item list.
     */
    private void initSpecialtyMenu(List<PowerMenuItem> items, OnMenuItemClickListener<PowerMenuItem> onMenuItemClickListener) {
        specialtyPowerMenu = new PowerMenu.Builder(this)
                .addItemList(items)
                .setAnimation(MenuAnimation.SHOW_UP_CENTER)
                .setSelectedMenuColor(Color.parseColor("#59B4FF"))
                .setSelectedTextColor(Color.parseColor("#FFFFFF"))
                .setTextSize(12)
                .setDivider(new ColorDrawable(getResources().getColor(R.color.light_diver_color)))
                .setMenuRadius(10f)
                .setMenuShadow(10f)
                .setDividerHeight(1)
                .setWidth(-1)
                .setTextColor(getResources().getColor(R.color.text_main_color))
                .setMenuColor(Color.WHITE)
                .setSelectedEffect(false)
                .setOnMenuItemClickListener(onMenuItemClickListener)
                .build();
    }


    private void checkUpdate() {
        new CheckUpdateService(this).updateDiy("");
    }

    /**
     * The listener is set before changeTabs(0), so later radio taps switch tabs, while the first
     * home tab is shown directly without checking a radio button.
     */
    private void initBottom() {
        radioGroup.setVisibility(View.VISIBLE);//显示底部导航
        radioGroup.setOnCheckedChangeListener(this);
        changeTabs(0);
    }


    @Override
    public void onTabSelected(int i) {
        changeTabs(i);
    }

    @Override
    public void onTabUnselected(int i) {

    }

    @Override
    public void onTabReselected(int i) {

    }

    /**
     * The meaning of index depends on the flag: with 0 it is home, evaluation, mine (0 to 2);
     * otherwise home, course, evaluation, mine (0 to 3). Example: index 2 shows MineFragment with
     * flag 0 but EvaluationFragment (tag TASK) with flag 1. An index with no case leaves every
     * fragment hidden.
     */
    private void changeTabs(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The stored value is unboxed, so "funcVideo" must already be saved as an integer before
        // any tab is shown.
        funcVideo = Hawk.get("funcVideo");
        // Hiding everything first leaves only the chosen fragment visible after the commit.
        this.hideAll(transaction, funcVideo);
        if (funcVideo == 0) {
            tab2.setVisibility(View.GONE);
            switch (index) {
                case 0:
                    // Looking up by tag lets a fragment restored by the fragment manager after
                    // recreation be reused instead of added a second time.
                    this.homeFragment = (HomeFragmentV3) this.getSupportFragmentManager().findFragmentByTag(HOME);
                    if (this.homeFragment == null) {
                        this.homeFragment = new HomeFragmentV3();
                        transaction.add(R.id.content_layout, this.homeFragment, HOME);
                    } else {
                        transaction.show(this.homeFragment);
                    }
                    break;
                case 1:
                    this.evaluationFragment = (EvaluationFragment) this.getSupportFragmentManager().findFragmentByTag(TASK);
                    if (this.evaluationFragment == null) {
                        this.evaluationFragment = new EvaluationFragment();
                        transaction.add(R.id.content_layout, this.evaluationFragment, TASK);
                    } else {
                        transaction.show(this.evaluationFragment);
                    }
                    break;
                case 2:
                    this.mineFragment = (MineFragment) this.getSupportFragmentManager().findFragmentByTag(MINE);
                    if (this.mineFragment == null) {
                        this.mineFragment = new MineFragment();
                        transaction.add(R.id.content_layout, this.mineFragment, MINE);
                    } else {
                        transaction.show(this.mineFragment);
                    }
                    break;
            }
        } else {
            tab2.setVisibility(View.VISIBLE);
            switch (index) {
                case 0:
                    this.homeFragment = (HomeFragmentV3) this.getSupportFragmentManager().findFragmentByTag(HOME);
                    if (this.homeFragment == null) {
                        this.homeFragment = new HomeFragmentV3();
                        transaction.add(R.id.content_layout, this.homeFragment, HOME);
                    } else {
                        transaction.show(this.homeFragment);
                    }
                    break;
                case 1:
                    this.courseFragment = (CourseFragment) this.getSupportFragmentManager().findFragmentByTag(COURSE);
                    if (this.courseFragment == null) {
                        this.courseFragment = new CourseFragment();
                        transaction.add(R.id.content_layout, this.courseFragment, COURSE);
                    } else {
                        transaction.show(this.courseFragment);
                    }
                    break;
                case 2:
                    this.evaluationFragment = (EvaluationFragment) this.getSupportFragmentManager().findFragmentByTag(TASK);
                    if (this.evaluationFragment == null) {
                        this.evaluationFragment = new EvaluationFragment();
                        transaction.add(R.id.content_layout, this.evaluationFragment, TASK);
                    } else {
                        transaction.show(this.evaluationFragment);
                    }
                    break;
                case 3:
                    this.mineFragment = (MineFragment) this.getSupportFragmentManager().findFragmentByTag(MINE);
                    if (this.mineFragment == null) {
                        this.mineFragment = new MineFragment();
                        transaction.add(R.id.content_layout, this.mineFragment, MINE);
                    } else {
                        transaction.show(this.mineFragment);
                    }
                    break;
            }
        }
        // Commits even after the activity state has been saved, for example when an EventBus
        // message switches tabs in the background; such a change may not survive a state restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides each fragment that has been created; the fields stay null until their first add, hence
     * the checks. The course fragment is only hidden when the flag is 1, and any other value hides
     * tab2.
     */
    private void hideAll(FragmentTransaction transaction, int funcVideo) {
        if (this.homeFragment != null) {
            transaction.hide(this.homeFragment);
        }
        if (funcVideo == 1) {
            if (this.courseFragment != null) {
                transaction.hide(this.courseFragment);
            }
        } else {
            tab2.setVisibility(View.GONE);
        }
        if (this.evaluationFragment != null) {
            transaction.hide(this.evaluationFragment);
        }
        if (this.mineFragment != null) {
            transaction.hide(this.mineFragment);
        }
    }

    /**
     * With flag 1, tab1 to tab4 map to indices 0 to 3. Otherwise tab2 is hidden and tab3 and tab4
     * shift down to 1 and 2. Example: tapping tab4 with flag 0 calls changeTabs(2), which shows
     * MineFragment.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (funcVideo == 1) {//判断是否开启课程，1为开启
            switch (i) {
                case R.id.tab1:
                    changeTabs(0);
                    break;
                case R.id.tab2:
                    changeTabs(1);
                    break;
                case R.id.tab3:
                    changeTabs(2);
                    break;
                case R.id.tab4:
                    changeTabs(3);
                    break;
            }
        } else {
            switch (i) {
                case R.id.tab1:
                    changeTabs(0);
                    break;
                case R.id.tab3:
                    changeTabs(1);
                    break;
                case R.id.tab4:
                    changeTabs(2);
                    break;
            }
        }
    }

    /**
     * The form enforces an order: the specialty field opens only after a subject type is chosen,
     * and the school field only after a major is typed.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.complete_but, R.id.grade_but, R.id.specialty_but, R.id.specialty_et, R.id.school_et})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complete_but:
                // The map is sent as it stands; its contents depend on which menu picks and
                // debounced school input have happened so far.
                saveStudentGrade(map);
                break;
            case R.id.grade_but:
                if (gradePowerMenu != null) {
                    gradePowerMenu.showAsDropDown(grade_but, 0, 0);
                }
                break;
            case R.id.specialty_but:
                // The first item is preselected each time the menu is rebuilt.
                String arr[] = {"文科", "理科"};
                specialtyMenus = new ArrayList<>();
                for (int i = 0; i < 2; i++) {
                    if (i == 0) {
                        specialtyMenus.add(new PowerMenuItem(arr[i], true));
                    } else {
                        specialtyMenus.add(new PowerMenuItem(arr[i], false));
                    }
                }
                initSpecialtyMenu(specialtyMenus, onspecialtyListItemClickListener);
                specialtyPowerMenu.showAsDropDown(specialty_but, 0, 0);
                break;
            case R.id.specialty_et:
                // Checks the button text, which the specialty menu listener sets on a pick.
                if (!TextUtils.isEmpty(specialty_but.getText().toString())) {
                    setEditText(specialty_et);
                } else {
                    ToastUtil.showNewToastTextShort("请选择专业类型");
                }
                break;
            case R.id.school_et:
                // The school field depends on the major text, not on the subject type.
                if (!TextUtils.isEmpty(specialty_et.getText().toString())) {
                    setEditText(school_et);
                    school_et.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            String s = charSequence.toString();
                            // Example: one character disables the button; a second schedules
                            // mRunnable; each further character within 800 ms removes and re-posts
                            // it, so it runs 800 ms after the last keystroke.
                            if (s.length() > 1) {
                                //延迟800ms，如果不再输入字符，则启用完成按钮并保存输入
                                mHandler.removeCallbacks(mRunnable);
                                mHandler.postDelayed(mRunnable, 800);
                            } else {
                                complete_but.setEnabled(false);
                                complete_but.setBackground(getResources().getDrawable(R.drawable.bg_dialog_btn_no));
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }
                    });
                    break;
                } else {
                    ToastUtil.showNewToastTextShort("请填写报考专业");
                }
                break;
        }
    }

    /**
     * Makes the field editable on demand and forces the soft keyboard open; needs
     * mInputMethodManager from the form branch.
     */
    private void setEditText(EditText et) {
        //点击输入获取焦点
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        et.findFocus();
        //强制显示软键盘
        mInputMethodManager.showSoftInput(et, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Created with the no-argument constructor during construction on the main thread, so it uses
     * the main looper and handleMessage may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Reads both fields when the message arrives, so the map gets the text as it
                // stands after the pause.
                case MSG_SCHOOL_INPUT_DONE:
                    complete_but.setEnabled(true);
                    complete_but.setBackground(getResources().getDrawable(R.drawable.bg_dialog_btn_yes));
                    map.put("majorName", specialty_et.getText().toString());
                    map.put("schoolName", school_et.getText().toString());
                    break;
            }
        }
    };
    /**
     * Posted and removed by the school watcher and removed again in onItemClick; it only forwards
     * the message to mHandler.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(MSG_SCHOOL_INPUT_DONE);
        }
    };

    /**
     * A loading indicator shows from subscribe until onFinish. Each entry with theDefault 1 and at
     * least one sub-subject writes its id as studyId and its first sub-subject id as subject_code;
     * if several entries qualify, the last one wins, and if none do, earlier Hawk values remain.
     */
    public void getStudyInfo() {
        ApiManager.getInstance().getStudyApi().getStudyInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<StudyInfoBean>>>(MainActivity.this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<StudyInfoBean>> callback) {
                        if (callback.getData() != null) {
                            for (int i = 0; i < callback.getData().size(); i++) {
                                if (callback.getData().get(i).getTheDefault() == 1) {
                                    if (callback.getData().get(i).getSubSubjects().size() > 0) {
                                        List<StudyInfoBean.SubSubjectsBean> subSubjects = callback.getData().get(i).getSubSubjects();
                                        Hawk.put("studyId", callback.getData().get(i).getId());
                                        Hawk.put("subject_code", subSubjects.get(0).getId());
                                    }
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
     * The first title literal stores subjectType "1"; any other title stores "2".
     */
    private OnMenuItemClickListener<PowerMenuItem> onspecialtyListItemClickListener = new OnMenuItemClickListener<PowerMenuItem>() {
        @Override
        public void onItemClick(int position, PowerMenuItem item) {
            specialtyPowerMenu.dismiss();
            specialty_but.setText(item.getTitle());
            if (item.getTitle().equals("文科")) {
                map.put("subjectType", "1");
            } else {
                map.put("subjectType", "2");
            }
        }
    };

    /**
     * Handles any request code with RESULT_OK; reads the string extra under the
     * BluetoothDevice.EXTRA_DEVICE key and stores it in Hawk as "address" only when non-empty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK) {
            if (data != null) {
                String address = data.getStringExtra(
                        BluetoothDevice.EXTRA_DEVICE);
                if (!TextUtils.isEmpty(address)) {
                    ToastUtil.showTextShort("智能笔连接成功");
                    Log.e("连接成功", address + "");
                    Hawk.put("address", address);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Also called after a successful save, so the screen switches to the tabs once the server
     * reports a class. The callback reads getData() without a null check.
     */
    private void getUserInfo() {
        ApiHttpCall.getUserInfo(this, new HttpCallObj<UserBean>() {
            @Override
            public void callBack(BaseResponse<UserBean> callback) {
                if (callback.getData().getClassId() == 0) {
                    isComplete(false);
                } else {
                    isComplete(true);
                }
            }
        });
    }

    /**
     * Builds the grade menu only for code 200 with data; the first grade is preselected and each
     * item's tag holds the grade id that onItemClick stores as gradeId. Otherwise gradePowerMenu
     * stays null and the grade button does nothing.
     */
    private void getGradeInfo() {
        ApiManager.getInstance().getStudyApi().getGradeInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<GradeTwoBean>>>(MainActivity.this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<GradeTwoBean>> callback) {
                        if (callback.getCode() == 200) {
                            if (callback.getData() != null) {
                                menus = new ArrayList<>();
                                for (int i = 0; i < callback.getData().size(); i++) {
                                    if (i == 0) {
                                        menus.add(new PowerMenuItem(callback.getData().get(i).getName(), true, Integer.valueOf(callback.getData().get(i).getId())));
                                    } else {
                                        menus.add(new PowerMenuItem(callback.getData().get(i).getName(), false, Integer.valueOf(callback.getData().get(i).getId())));
                                    }
                                }
                                initGradeMenu(menus, MainActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {

                    }
                });
    }

    /**
     * A loading indicator covers the call; a 200 code triggers getUserInfo, which re-runs
     * isComplete with the updated class id.
     */
    private void saveStudentGrade(Map<String, String> map) {
        ApiManager.getInstance().getStudyApi().saveStudentGrade(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(MainActivity.this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse callback) {
                        if (callback.getCode() == 200) {
                            getUserInfo();
                        }
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {
                        dismissLoading();
                    }
                });
    }

    /**
     * Grade menu callback. The grade whose title equals the literal checked below opens the extra
     * section and disables the complete button until school input is saved; any other grade clears
     * those fields from the form and the map and enables the button at once.
     */
    @Override
    public void onItemClick(int i, PowerMenuItem powerMenuItem) {
        gradePowerMenu.dismiss();
        grade_but.setText(powerMenuItem.getTitle());
        if (powerMenuItem.getTitle().equals("专升本")) {
            special_book_ll.setVisibility(View.VISIBLE);
            complete_but.setEnabled(false);
            complete_but.setBackground(getResources().getDrawable(R.drawable.bg_dialog_btn_no));
            // gradeId is set in both branches, so every grade pick replaces the previous one.
            map.put("gradeId", powerMenuItem.getTag() + "");
        } else {
            // Cancels a pending debounce so it cannot put majorName and schoolName back into the
            // map after they are removed below.
            mHandler.removeCallbacks(mRunnable);
            map.remove("subjectType");
            map.remove("majorName");
            map.remove("schoolName");
            specialty_but.setText("");
            specialty_et.setText("");
            school_et.setText("");
            map.put("gradeId", powerMenuItem.getTag() + "");
            complete_but.setEnabled(true);
            complete_but.setBackground(getResources().getDrawable(R.drawable.bg_dialog_btn_yes));
            special_book_ll.setVisibility(View.GONE);
        }
    }
}
