/*
 * Shows the signed-in user's profile, read from Hawk under "userBean", and lets each row be
 * edited. Text fields use input dialogs, the birthday uses a date-picker dialog, sex uses a bottom
 * menu and the avatar comes from the camera or the gallery. Every field edit goes through
 * submitUserInfo, which sends a one-entry map to the study API and, on success, updates the
 * matching view and posts EventMessage(3, ""). The avatar takes this path: permission check in
 * UserInfoActivityPermissionsDispatcher, then openCI creates imgFile and imgUri, then capture
 * (request 4) or pick (5), then crop (6), then uploadImage. imgUri and imgFile are kept in the
 * saved instance state so the chain can finish if the activity is recreated while another app is
 * in front.
 */
package com.valbeto.gougou.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.TextInfo;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.orhanobut.hawk.Hawk;
import com.valbeto.gougou.R;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.config.Config;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.EventMessage;
import com.valbeto.gougou.model.UserBean;
import com.valbeto.gougou.utils.AppUtils;
import com.valbeto.gougou.utils.FileUtil;
import com.valbeto.gougou.utils.ToastUtil;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.PermissionRequest;

public class UserInfoActivity extends BaseActivity {

    private static final int REQUEST_PERMISSION = 100;
    private static final String TAG = "UserInfoActivity";
    @BindView(R.id.civ_header)
    CircleImageView headerCIV;
    @BindView(R.id.tv_username)
    TextView usernameTV;

    @BindView(R.id.tv_sex)
    TextView sexTV;

    @BindView(R.id.tv_date)
    TextView dateTV;

    @BindView(R.id.logout_tv)
    TextView logout_tv;

    @BindView(R.id.tv_vocational)
    TextView tv_vocational;

    @BindView(R.id.tv_school)
    TextView tv_school;

    /**
     * Profile loaded once in initDatas. Later edits change only the views, not this object, so it
     * can differ from what the server holds after an edit.
     */
    UserBean userBean;

    /**
     * Content URI for imgFile, set by openCI. It is the camera's output target and the crop source
     * or target, and it is restored in onCreate after recreation.
     */
    private Uri imgUri;

    /**
     * Local file that backs imgUri. Its absolute path is the crop target below Android 11 and the
     * fallback path when resolving the upload file.
     */
    private File imgFile;

    /**
     * Birthday text built as year-month-day. The month from Calendar or DatePicker is zero-based,
     * so 1 is added, and there is no zero padding: month index 8 and day 5 give "...-9-5". It is
     * shared between the picker callbacks, the OK button and submitUserInfo.
     */
    String date;

    private Uri mCutUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the process was recreated during capture or crop, these restore the file and URI that
        // onActivityResult needs. Without them, request codes 4 to 6 would see null values.
        if (savedInstanceState != null) {
            imgUri = savedInstanceState.getParcelable("imgUri");
            imgFile = (File) savedInstanceState.getSerializable("imgFile");
        }
        setTitle("");
        initDatas();

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a result arriving after recreation can still reach the same file.
        outState.putParcelable("imgUri", imgUri);
        outState.putSerializable("imgFile", imgFile);
    }

    /**
     * Copies stored profile values into the views. Null values leave the layout's default text,
     * except for the two study rows, which get a placeholder.
     */
    private void initDatas(){
        userBean = Hawk.get("userBean");
        if(userBean != null){
            if(userBean.getImgHead() != null){
                Picasso.with(this).load(userBean.getImgHead()).into(headerCIV);
            }
            if(userBean.getUserName()!=null){
                usernameTV.setText(userBean.getUserName());
            }
            if(userBean.getSex()!=null){
                // Sex "0" shows the first label and any other non-null value shows the second.
                // This matches the bottom menu, whose index 0 or 1 is what gets submitted.
                if(userBean.getSex().equals("0")){
                    sexTV.setText("男");
                }else {
                    sexTV.setText("女");
                }
            }
            if(userBean.getBirthday()!=null){
                dateTV.setText(userBean.getBirthday());
            }
            // The major and target-school rows become visible only when getStudyId() returns 16.
            // Otherwise they keep the layout's visibility, and their click cases can only fire
            // from a visible row.
            if(userBean.getStudyId() == 16){
                findViewById(R.id.vocational_rl).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_school).setVisibility(View.VISIBLE);
                if(userBean.getMajorName()!=null){
                    tv_vocational.setText(userBean.getMajorName());
                }else {
                    tv_vocational.setText("未填写");
                }

                if(userBean.getTargetSchool()!=null){
                    tv_school.setText(userBean.getTargetSchool());
                }else {
                    tv_school.setText("未填写");
                }

            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    /**
     * One handler for all editable rows. Each case opens a dialog, and the dialog's callback does
     * the work.
     */
    @OnClick({R.id.rl_sex,R.id.rl_header,R.id.rl_date,R.id.btn_exit,R.id.rl_username,R.id.rl_web,R.id.logout_tv,R.id.rl_school,R.id.vocational_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_username:
                InputDialog.build(this)
                        .setButtonTextInfo(new TextInfo())
                        .setTitle("")
                        .setMessage("修改姓名")
                        .setMessageTextInfo(new TextInfo().setFontSize(18))
                        .setHintText("请输入姓名")
                        .setOkButton("确定", new OnInputDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                                // Only non-empty input is submitted. The dialog closes at once,
                                // before the asynchronous request answers, and the name view
                                // changes later in submitUserInfo's success branch.
                                if(!TextUtils.isEmpty(inputStr)){
                                    submitUserInfo("userName",inputStr);
                                    baseDialog.doDismiss();
                                }else {
                                    ToastUtil.makeText("姓名不能为空",Toast.LENGTH_SHORT).show();

                                }

                                return true;
                            }
                        }).setCancelButton("取消")
                        .show();

                break;
            case R.id.rl_date:
                MessageDialog.show(this, "选择日期", "", "确定", "取消")
                        .setCustomView(R.layout.date_pick_layout,new MessageDialog.OnBindView() {
                            @SuppressLint("NewApi")
                            @Override
                            public void onBind(MessageDialog dialog, View v) {
                                DatePicker datePicker = v.findViewById(R.id.date);
                                //设置最大日期
                                datePicker.setMaxDate(new Date().getTime());
                                // Recolours the picker's selection dividers by reflection (see
                                // setDatePickerDividerColor).
                                setDatePickerDividerColor(datePicker);
                                Calendar cal = Calendar.getInstance();
                                int year = cal.get(Calendar.YEAR);
                                int month = cal.get(Calendar.MONTH);
                                int day = cal.get(Calendar.DATE);
                                // Preset to today so that pressing OK without touching the picker
                                // still submits a valid date.
                                date = year+"-"+(month+1)+"-"+day;
                                //监听日期切换
                                datePicker.init(year,month,day,new DatePicker.OnDateChangedListener() {
                                    @Override
                                    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                                              int dayOfMonth) {
                                        date = year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
                                    }
                                });
                            }
                        }).setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        // Sends the shared date field. Returning false leaves dismissal to the
                        // dialog itself.
                        submitUserInfo("birthday",date);
                        return false;
                    }
                });
                break;
            case R.id.rl_sex:
                BottomMenu.show(this, new String[]{"男", "女"}, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // Shown before the server answers. The menu index (0 or 1) is sent as an
                        // Integer, and submitUserInfo has no sex branch, so this line is the only
                        // view update.
                        sexTV.setText(text);
                        submitUserInfo("sex",index);
                    }
                });
                break;
            case R.id.rl_header:
                BottomMenu.show(this, new String[]{"拍照","相册"}, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // Index 1 is the gallery and index 0 is the camera. Both go through the
                        // dispatcher, which calls openGallery or takePhoto only once the
                        // permissions are held.
                        if (index == 1){
                            UserInfoActivityPermissionsDispatcher.openGalleryWithPermissionCheck(UserInfoActivity.this);
                        }
                        if(index == 0){
                            UserInfoActivityPermissionsDispatcher.takePhotoWithPermissionCheck(UserInfoActivity.this);
                        }
                    }
                });
                break;
            case R.id.btn_exit:
                AppUtils.logout(this);
                break;
            case R.id.rl_web:
                InputDialog.build(this)
                        .setButtonTextInfo(new TextInfo())
                        .setTitle("")
                        .setMessage("修改IP")
                        .setMessageTextInfo(new TextInfo().setFontSize(18))
                        .setHintText("填入IP")
                        .setOkButton("确定", new OnInputDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                                if(!TextUtils.isEmpty(inputStr)){
                                    Config.webUrl = "http://"+inputStr;
                                    baseDialog.doDismiss();
                                }else {
                                    ToastUtil.makeText("不能为空",Toast.LENGTH_SHORT).show();

                                }

                                return true;
                            }
                        }).setCancelButton("取消")
                        .show();
                break;
            case R.id.logout_tv:
                // Confirmation dialog with two buttons: one calls block() on the server, the other
                // only closes the dialog.
                CustomDialog.show(this, R.layout.layout_logout, new CustomDialog.OnBindView() {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        v.findViewById(R.id.log_out_but).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.doDismiss();

                                ApiManager.getInstance().getStudyApi()
                                        .block()
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new DefaultObserver<BaseResponse>(UserInfoActivity.this) {
                                            @Override
                                            public void onSubscribe(@NonNull Disposable d) {
                                                super.onSubscribe(d);
                                                showLoading();
                                            }

                                            @Override
                                            public void onSuccess(@NonNull BaseResponse baseResponse) {
                                                // Logs out locally only when the response code is
                                                // 200. Any other code just ends the loading
                                                // indicator in onFinish.
                                                if (baseResponse.getCode() == 200){
                                                    AppUtils.logout(UserInfoActivity.this);
                                                }
                                            }

                                            @Override
                                            public void onFinish(boolean success) {
                                                dismissLoading();
                                            }
                                        });
                            }
                        });
                        v.findViewById(R.id.think_about_but).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.doDismiss();
                            }
                        });
                    }
                });
                break;
            case R.id.vocational_rl:
                InputDialog.build(this)
                        .setButtonTextInfo(new TextInfo())
                        .setTitle("")
                        .setMessage("报考专业")
                        .setMessageTextInfo(new TextInfo().setFontSize(18))
                        .setHintText("请输入报考专业")
                        .setOkButton("确定", new OnInputDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                                if(!TextUtils.isEmpty(inputStr)){
                                    submitUserInfo("majorName",inputStr);
                                    baseDialog.doDismiss();
                                }else {
                                    ToastUtil.makeText("请输入报考专业",Toast.LENGTH_SHORT).show();

                                }

                                return true;
                            }
                        }).setCancelButton("取消")
                        .show();
                break;
            case R.id.rl_school:
                InputDialog.build(this)
                        .setButtonTextInfo(new TextInfo())
                        .setTitle("")
                        .setMessage("报考学校")
                        .setMessageTextInfo(new TextInfo().setFontSize(18))
                        .setHintText("请输入报考学校")
                        .setOkButton("确定", new OnInputDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                                if(!TextUtils.isEmpty(inputStr)){
                                    submitUserInfo("targetSchool",inputStr);
                                    baseDialog.doDismiss();
                                }else {
                                    ToastUtil.makeText("请输入报考学校",Toast.LENGTH_SHORT).show();

                                }

                                return true;
                            }
                        }).setCancelButton("取消")
                        .show();
                break;
        }
    }

    /**
     * Called by the dispatcher once the gallery permissions are granted.
     */
    public void openGallery(){
        openCI(false);

    }

    /**
     * Called by the dispatcher once the camera permissions are granted.
     */
    public void takePhoto(){
        openCI(true);
    }

    /**
     * Shown when the gallery permissions are refused but the system would still ask again.
     */
    public void multiDenied() {
        ToastUtil.makeNewToastText("没有获得你的允许，没有办法给你修改头像哦。。",3*1000).show();
    }

    /**
     * Shown when the refusal is permanent, so the user has to enable the permissions in settings.
     */
    public void multiNeverAsk() {
        ToastUtil.makeNewToastText("你已勾选不再询问，请手动开启权限。。",3*1000).show();
    }

    /**
     * Rationale hook. It shows nothing and immediately re-requests through the request object.
     */
    public void test(PermissionRequest request){
        request.proceed();
    }

    /**
     * Creates a fresh target file for every attempt. If FileUtil returns null, nothing starts and
     * no message is shown.
     */
    private void openCI(boolean takePhoto){
        imgFile  = FileUtil.saveFileName(UserInfoActivity.this);
        if(imgFile != null){
            imgUri =  FileUtil.getUriForFile(getApplicationContext(),imgFile);
            if(takePhoto){
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Lets the camera app write into the content URI that EXTRA_OUTPUT points to.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                intent.putExtra("return-data", false);
                // Request 4: the photo is written to imgUri, so onActivityResult reads no data
                // from the intent.
                startActivityForResult(intent, 4);

            }else {
                Intent intent = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                );

                // Request 5: the chosen image's URI comes back in the result intent's data.
                startActivityForResult(intent, 5);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, which leaves the created file unused.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case 5:
                    if(data != null){
                        // From Android 11 the crop output is given as imgUri; below that it is
                        // given as imgFile's path. Either way the crop result returns as request
                        // 6.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                            startActivityForResult(FileUtil.startPhotoZoom(data.getData(),imgUri,200),6);
                        }else {
                            // Uses imgFile, which openCI must have set before starting the pick.
                            startActivityForResult(FileUtil.startPhotoZoom(data.getData(),imgFile.getAbsolutePath(),200),6);

                        }

                    }
                    break;

                case 4:
                    Log.e(TAG, "onActivityResult: imgUri:REQUEST_TAKE_PHOTO:"+imgUri.toString() );
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                        // The captured photo is both the crop source and the crop target.
                        startActivityForResult(FileUtil.startPhotoZoom(imgUri,imgUri,200),6);
                    }else {
                        startActivityForResult(FileUtil.startPhotoZoom(imgUri,imgFile.getAbsolutePath(),200),6);
                    }
                    break;
                case 6:
                    //上传头像
                    uploadImage(FileUtil.getFilePathString(getApplicationContext(),imgUri,imgFile.getAbsolutePath()));
                    break;
            }
        }
    }

    /**
     * Sends the file as a multipart part named "file" with type image/jpg. On success it shows the
     * local cropped image instead of reloading one from the server, then posts event 3.
     */
    private void uploadImage(File file){
        RequestBody body=RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part image = MultipartBody.Part.createFormData("file",file.getName(),body);
        ApiManager.getInstance().getStudyApi()
                .uploadHeader(image)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(UserInfoActivity.this) {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(@NonNull BaseResponse baseResponse) {
                            headerCIV.setImageURI(imgUri);
                            EventBus.getDefault().post(new EventMessage(3,""));
                    }

                    @Override
                    public void onFinish(boolean success) {
                        dismissLoading();
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can run or report the pending avatar action.
        UserInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this,requestCode,grantResults);
    }

    /**
     * Sends {key: value} as a single-field update. On success only the view that matches the key
     * changes, e.g. ("userName", "Tom") sets usernameTV to "Tom". A birthday takes its text from
     * the date field rather than from value, and "sex" changes no view here. Every successful
     * update shows the success toast and posts EventMessage(3, "").
     */
    private void submitUserInfo(String key,Object value){
        Map<String,Object> map = new HashMap<>();
        map.put(key,value);
        ApiManager.getInstance().getStudyApi()
                .submmitUserInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(@NonNull BaseResponse baseResponse) {
                        if(key.equals("birthday")){
                            dateTV.setText(date);
                        }
                        if(key.equals("userName")){
                            usernameTV.setText(String.valueOf(value));
                        }

                        if(key.equals("majorName")){
                            tv_vocational.setText(String.valueOf(value));
                        }

                        if(key.equals("targetSchool")){
                            tv_school.setText(String.valueOf(value));
                        }
                        ToastUtil.makeText("修改信息成功",Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new EventMessage(3,""));
                    }

                    @Override
                    public void onFinish(boolean success) {
                        dismissLoading();
                    }
                });
    }

    /**
     * 设置datepicker分割线颜色
     */
    private void setDatePickerDividerColor(DatePicker datePicker) {

        // Divider changing:

        // 获取 mSpinners
        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);

        // 获取 NumberPicker
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        // Walks DatePicker, its first child, then that child's first child, and treats every child
        // there as a NumberPicker. This relies on the platform's spinner layout; a different
        // layout would break the casts.
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);

            // Looks up the private divider field on NumberPicker for each picker and stops at the
            // first name match.
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        // Replaces the divider drawable with a solid #cccccc colour. Failures are
                        // only printed, so that picker keeps its default divider.
                        pf.set(picker, new ColorDrawable(Color.parseColor("#cccccc")));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }
}
