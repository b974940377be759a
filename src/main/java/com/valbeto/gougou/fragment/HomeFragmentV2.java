/*
 * Shows a home screen with three task icons whose badges count unfinished jobs, plus rows that
 * open error review, a smart-pen device picker, a camera screen and the task list. Once the
 * activity is created, the fragment registers on the default EventBus, binds one QBadgeView to
 * each icon, and asks the study API for job counts. onSuccess then writes each count onto the
 * badge that matches its job type. An EventMessage of type 2 zeroes all three badges and fetches
 * again, so the badges must exist before any such event arrives. All taps go through onClick,
 * which picks the destination by view id.
 */
package com.valbeto.gougou.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.CustomDialog;
import com.orhanobut.hawk.Hawk;
import com.valbeto.gougou.R;
import com.valbeto.gougou.activity.ErrorsActivity;
import com.valbeto.gougou.activity.SelectDeviceActivity;
import com.valbeto.gougou.activity.TakePhotoActivity;
import com.valbeto.gougou.activity.Task2Activity;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseFragment;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.EventMessage;
import com.valbeto.gougou.model.TaskNumBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class HomeFragmentV2 extends BaseFragment{
    @BindView(R.id.iv_work)
    ImageView workIV;
    @BindView(R.id.iv_test)
    ImageView testIV;
    @BindView(R.id.iv_exam)
    ImageView examIV;
    @BindView(R.id.ll_camera)
    LinearLayout ll_camera;
    @BindView(R.id.camera_title)
    TextView camera_title;
    /**
     * Request code passed to requestPermissions when the camera row is tapped without camera
     * access.
     */
    private static final int PERMISSIONS_REQUEST_CAMERA = 454;
    static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;

    /**
     * subjectId and studyId are refreshed from Hawk on each evaluation tap and then forwarded as
     * int extras to ErrorsActivity.
     */
    private int subjectId;
    private int studyId;
    /**
     * Copy of the stored funcQuestion flag; the value 1 shows the camera row in initView.
     */
    private int funcQuestion;
    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_home_fragment_v2;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The isRegistered check keeps a repeated call from registering twice, which EventBus rejects.
     * Badges are built before getJobsInfo so the success callback has targets to write to.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initBadgeView();
        getJobsInfo();
    }

    /**
     * badge sits on the work icon, badge1 on the test icon and badge2 on the exam icon; all three
     * are null until initBadgeView runs.
     */
    Badge badge,badge1,badge2;

    /**
     * bindTarget attaches each badge view to its icon, so a later setBadgeNumber draws the count
     * over that icon.
     */
    private void initBadgeView() {
        badge = new QBadgeView(getContext()).bindTarget(workIV);
        badge1 = new QBadgeView(getContext()).bindTarget(testIV);
        badge2 = new QBadgeView(getContext()).bindTarget(examIV);

    }

    /**
     * Only funcQuestion equal to 1 shows the camera row and titles it from the stored
     * funcQuestionTitle. Any other value hides the row with GONE, so it takes no layout space.
     */
    @Override
    protected void initView() {
        super.initView();
        funcQuestion = Hawk.get("funcQuestion");
        if (funcQuestion ==1){
            ll_camera.setVisibility(View.VISIBLE);
            camera_title.setText((CharSequence) Hawk.get("funcQuestionTitle"));
        }else {
            ll_camera.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_evaluation, R.id.tv_conn_pen,R.id.ll_camera,R.id.ll_work,R.id.ll_test,R.id.ll_exam})
    public void onClick(View view) {
        // type keeps 0 only in the branches that do not call jump. The task cases set 1, 2 or 3,
        // which reaches Task2Activity as the "type" extra.
        int type = 0;
        switch (view.getId()) {
            case R.id.ll_evaluation:

                // ErrorsActivity opens only when a subject code has been stored; without one the
                // tap does nothing. studyId is read in the same branch and sent as the second
                // extra.
                if (Hawk.get("subject_code") != null) {
                    subjectId = Hawk.get("subject_code");
                    studyId = Hawk.get("studyId");

                    Intent intent = new Intent(getContext(), ErrorsActivity.class);
                    intent.putExtra("subjectId", subjectId);
                    intent.putExtra("studyId", studyId);
                    startActivity(intent);
                }
                break;
            case R.id.tv_conn_pen:

                // The menu entries come from the list stored under smartPen, and the chosen index
                // reaches SelectDeviceActivity as the flag extra.
                BottomMenu.show((AppCompatActivity) Objects.requireNonNull(getActivity()), (List<String>) Hawk.get("smartPen"), new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {

                        Intent intent = new Intent(getContext(), SelectDeviceActivity.class);
                        intent.putExtra("flag", index);
                        // Index 0, the first menu entry, also forwards any saved non-empty address
                        // and waits for a result under REQUEST_SELECT_DEVICE. Other entries start
                        // the picker without expecting a result.
                        if (index == 0) {

                            String address = Hawk.get("address");
                            if (!TextUtils.isEmpty(address)) {
                                intent.putExtra("address", address);
                            }
                            startActivityForResult(intent,REQUEST_SELECT_DEVICE);
                        } else {
                            startActivity(intent);
                        }

                    }
                });
                break;
            case R.id.ll_camera:
                // Without camera permission the tap only asks for it. With permission,
                // TakePhotoActivity starts under request code 10120, the same code didNotFind
                // uses.
                int permissionCheck = ContextCompat.checkSelfPermission(getContext(), PERMISSION_CAMERA);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getAppActivity(),
                            new String[]{PERMISSION_CAMERA},
                            PERMISSIONS_REQUEST_CAMERA);
                } else {
                    Intent intent = new Intent(getContext(), TakePhotoActivity.class);
                    startActivityForResult(intent, 10120);
                }
                break;
            // The task cases map exam to 3, test to 2 and work to 1, the same numbering
            // getJobsInfo uses to pick badge2, badge1 and badge.
            case R.id.ll_exam:
                type = 3;
                jump(type);
                break;
            case R.id.ll_test:
                type = 2;
                jump(type);
                break;
            case R.id.ll_work:
                type = 1;
                jump(type);
                break;
        }
    }
    /**
     * Request code for the device picker opened from the first smart-pen menu entry.
     */
    private static final int REQUEST_SELECT_DEVICE = 1;
    /**
     * Results for every request code land here. Any non-null data has its path extra handed to
     * search, whatever the request or result code was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data!=null){
            String path=data.getStringExtra("path");
            search(path);
        }
    }
    private void search(String path) {
    }

    /**
     * Starts Task2Activity with the task kind as its type extra; for example, tapping ll_test
     * passes type 2.
     */
    private void jump(int type) {

        Intent intent = new Intent(getContext(), Task2Activity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }


    /**
     * The request runs on an io thread and its result is delivered on the main thread, so
     * onSuccess can set the badges directly.
     */
    public void getJobsInfo() {

        ApiManager.getInstance().getStudyApi().getJobsNum( )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<TaskNumBean>>>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);

                    }

                    @Override
                    public void onSuccess(BaseResponse<List<TaskNumBean>> listBaseResponse) {
                        // Each item updates only the badge for its own job type, and types other
                        // than 1 to 3 are ignored. A null or empty list leaves the current numbers
                        // unchanged. If a type appears twice, the later item's count is the one
                        // that stays.
                        if (listBaseResponse.getData() != null && listBaseResponse.getData().size() > 0) {
                            for (TaskNumBean taskNumBean : listBaseResponse.getData()) {
                                if (taskNumBean.getJobType() == 1) {//作业
                                    badge.setBadgeNumber(taskNumBean.getNotCompleteNum());
                                }
                                if (taskNumBean.getJobType() == 2) {//测试
                                    badge1.setBadgeNumber(taskNumBean.getNotCompleteNum());
                                }
                                if (taskNumBean.getJobType() == 3) {//考试
                                    badge2.setBadgeNumber(taskNumBean.getNotCompleteNum());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinish(boolean success) {

                    }
                });
    }

    /**
     * Runs on the main thread. Type 2 clears all badges first, so they read 0 until the new counts
     * arrive. Type 3 calls getUserInfo, and other types do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveData(EventMessage messageType) {

        if (messageType.getType() == 2) {
            badge.setBadgeNumber(0);
            badge1.setBadgeNumber(0);
            badge2.setBadgeNumber(0);
            getJobsInfo();
        } else if (messageType.getType() == 3) {
            getUserInfo();

        }


    }

    private void getUserInfo() {
    }


    /**
     * Matches the registration in onActivityCreated so the bus stops delivering events to this
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows a bottom-aligned, cancelable dialog. Its search button closes the dialog and opens
     * TakePhotoActivity under request code 10120, so that result also comes back through
     * onActivityResult.
     */
    public void didNotFind() {
        CustomDialog.build(getAppActivity(), R.layout.dialog_did_not_find, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                v.findViewById(R.id.search_question_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.doDismiss();
                        Intent intent = new Intent(getAppActivity(), TakePhotoActivity.class);
                        startActivityForResult(intent, 10120);
                    }
                });
            }
        }).setAlign(CustomDialog.ALIGN.BOTTOM)
                .setCancelable(true)
                .setCustomDialogStyleId(R.style.BottomDialog)
                .show();
    }
}
