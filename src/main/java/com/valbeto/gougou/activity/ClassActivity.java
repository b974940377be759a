/*
 * Lists the user's classes grouped by school. A spinner picks the school, a two-column grid shows
 * that school's classes, and tapping a class marks it as chosen. The save button sends the chosen
 * school and class to the server. The right title button opens a menu for joining a class, either
 * by scanning a code or by typing a unique code. getClassList fills data and rebuilds the spinner,
 * and each join attempt reloads the list. A successful join or save posts EventMessage 3, and
 * after a save, closing the screen posts EventMessage 6.
 */
package com.valbeto.gougou.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.InputDialog;
import com.valbeto.gougou.R;
import com.valbeto.gougou.adapter.ClassAdapter;
import com.valbeto.gougou.adapter.IconMenuAdapter;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.ClassBean;
import com.valbeto.gougou.model.EventMessage;
import com.valbeto.gougou.model.IconPowerMenuItem;
import com.valbeto.gougou.utils.DisplayUtil;
import com.valbeto.gougou.utils.ToastUtil;
import com.skydoves.powermenu.CustomPowerMenu;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 我的班级
 */
public class ClassActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_class)
    RecyclerView classRV;//班级列表
    @BindView(R.id.school_spinner)
    Spinner schoolSpinner;//学校下拉框
    @BindView(R.id.tv_right)
    TextView rightTV;//导航栏的右按钮

    /**
     * A new menu is built on each tap of the right button; the item listener dismisses the current
     * one.
     */
    CustomPowerMenu powerMenu;//加号下拉框
    /**
     * Holds one entry per school, each with its own class list; it is replaced whole on each
     * non-empty load.
     */
    List<ClassBean> data = new ArrayList<>();//班级数据
    ClassAdapter classAdapter;
    /**
     * Index of the school shown in the spinner, which isTrue also uses.
     */
    int schoolPage=0;//记录当前点击哪一页

    /**
     * Stays null until a class is tapped. The save button treats null or empty as no choice.
     */
    private String schoolId;

    private int classId;

    private int lastClassId;

    /**
     * Set to 1 after a successful save and read by onDestroy.
     */
    int flag=0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class;
    }

    //=============== 初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的班级");
        initViews();
        getClassList();
    }

    //=============== 初始化
    private void initViews() {
        //设置导航栏
        rightTV.setVisibility(View.VISIBLE);
        rightTV.setText("加入新班级");
        //设置适配器
        classAdapter=new ClassAdapter(R.layout.item_class_layout,null);
        classRV.setLayoutManager(new GridLayoutManager(this,2));
        classRV.setAdapter(classAdapter);

        classAdapter.setOnItemClickListener(this);
    }

    //=============== 网络调用读取全部数据信息的信息
    private void getClassList() {
        // The request runs on the io scheduler and its results arrive on the main thread, so the
        // callbacks can touch views.
        ApiManager.getInstance().getStudyApi().getClassList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<ClassBean>>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Paired with dismissLoading in onFinish.
                        showLoading();
                    }
                    @Override
                    public void onSuccess(BaseResponse<List<ClassBean>> response) {
                        // A null or empty result keeps the previous data and spinner as they were.
                        if (response.getData() != null && response.getData().size() != 0) {
                            data=response.getData();

                            //调用用学校下拉框的适配器
                            initSpinner(data);

                        }
                    }

                    @Override
                    public void onFinish(boolean success) {
                        // Hides the loading view whatever the outcome, because the success flag is
                        // not checked.
                        dismissLoading();
                    }
                });
    }


    @OnClick({R.id.tv_right,R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                powerMenu = new CustomPowerMenu.Builder<>(this, new IconMenuAdapter())
                        .addItem(new IconPowerMenuItem(R.mipmap.ic_scanner, "扫一扫"))
                        .addItem(new IconPowerMenuItem(R.mipmap.ic_unicode, "唯一码"))
                        .setAnimation(MenuAnimation.SHOWUP_TOP_LEFT)
                        .setDivider(new ColorDrawable(getResources().getColor(R.color.light_diver_color)))
                        .setMenuRadius(10f)
                        .setMenuShadow(10f)
                        .setDividerHeight(1)
                        .setWidth(DisplayUtil.dip2px(this, 120))
                        .setOnMenuItemClickListener(onGradeListItemClickListener)
                        .build();

                powerMenu.showAsDropDown(rightTV, 0, 0);
                break;
            case R.id.btn_save:
                // schoolId is set only in onItemClick, so pressing save before tapping any class
                // shows this toast.
                if(TextUtils.isEmpty(schoolId)){
                    ToastUtil.showTextShort("您已在当前班级");
                }else {
                    changeClass();
                }
                break;
        }
    }

    //=============== 点击加号的下拉框样式监听方法
    private OnMenuItemClickListener<IconPowerMenuItem> onGradeListItemClickListener = new OnMenuItemClickListener<IconPowerMenuItem>() {
        @Override
        public void onItemClick(int position, IconPowerMenuItem item) {
            powerMenu.dismiss();
            // Position 0 is the scan item and any other position is the unique-code item, in the
            // order they were added to the menu.
            if (position == 0) {
                // 请求权限
                if (ActivityCompat.checkSelfPermission(ClassActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // This branch only requests permission. The scanner opens when the user picks
                    // the item again after granting it.
                    ActivityCompat.requestPermissions(ClassActivity.this, PERMISSIONS_CAMERA, REQUEST_EXTERNAL_CAMERA);
                }else {
                    Intent intent=new Intent(ClassActivity.this,ScannerActivity.class);
                    startActivityForResult(intent,SCANNER_CODE);
                }
            }else {
                InputDialog.show(ClassActivity.this,
                        "提示",
                        "请输入唯一码",
                        "确定",
                        "取消")
                        .setOnOkButtonClickListener(new OnInputDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                                // An empty code shows a toast and sends nothing to the server.
                                if (!TextUtils.isEmpty(inputStr)){
                                    joinClass(inputStr);
                                }else {
                                    ToastUtil.makeText("唯一码不能为空", Toast.LENGTH_SHORT).show();
                                }
                                return false;
                            }
                        });
            }
        }
    };


    private static final int REQUEST_EXTERNAL_CAMERA = 1;
    private static final int SCANNER_CODE = 2;
    /**
     * REQUEST_EXTERNAL_CAMERA identifies the permission request and SCANNER_CODE identifies the
     * scanner result in onActivityResult.
     */
    private static final String[] PERMISSIONS_CAMERA = {
            Manifest.permission.CAMERA,
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode==RESULT_OK&&requestCode==SCANNER_CODE){
            // The scanner returns the code in the "result" extra, which is passed straight to
            // joinClass.
            joinClass(data.getStringExtra("result"));
        }
    }

    //=============== 网络调用判断用户输入的唯一码
    private void joinClass(String uniqueCode) {
        ApiManager.getInstance().getStudyApi().joinClass(uniqueCode)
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
                        ToastUtil.hint("suc", "加入成功");
                        // Posts EventMessage code 3 so other EventBus subscribers can react to the
                        // join.
                        EventBus.getDefault().post(new EventMessage(3, ""));
                    }

                    @Override
                    public void onFinish(boolean success) {
                        dismissLoading();
                        // The list reloads after both success and failure, so the grid reflects
                        // what the server now holds.
                        getClassList();
                    }
                });
    }



    //=============== 初始化下拉框数据
    private void initSpinner(List<ClassBean> data) {
        // Spinner labels are school names in the same order as data, so a spinner position is also
        // an index into data.
        String[] data1=new String[data.size()];
        for (int i=0;i<data.size();i++){
            data1[i]=data.get(i).getSchoolName();
        }
        ArrayAdapter arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, data1);
        //设置适配器的显示格式
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //绑定适配器
        schoolSpinner.setAdapter(arrayAdapter);
        //设置默认显示第一条数据
        schoolSpinner.setSelection(0, true);
        // data.get(0) cannot fail here, because getClassList calls this only with a non-empty
        // list.
        classAdapter.setNewData(data.get(0).getClassList());
        classAdapter.notifyDataSetChanged();


        // A new listener replaces the old one on each reload and reads the list passed to this
        // call.
        schoolSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Remembered so that onItemClick and isTrue know which school the grid is showing.
                schoolPage=position;
                classAdapter.setNewData(data.get(position).getClassList());
                classAdapter.notifyDataSetChanged();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private int clickSchoolPage=0;

    //=============== 列表数据点击事件
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // isNow 1 means not chosen and 0 means chosen. The adapter's list is the selected school's
        // list inside data, so the loop below resets it a second time.
        List<ClassBean.ClassListBean> classBeans = adapter.getData();
        for (int i=0;i<classBeans.size();i++){
            classBeans.get(i).setIsNow(1);
        }
        // The classes of every school are cleared too. Together with the clear above, only the
        // clicked class keeps isNow 0.
        for (int k=0;k<data.size();k++){
            List<ClassBean.ClassListBean> classList = data.get(k).getClassList();
            for ( int j=0;j<classList.size();j++){
                classList.get(j).setIsNow(1);
            }
        }
        // Copies the school shown at tap time, so switching the spinner afterwards does not change
        // the schoolId that save sends.
        clickSchoolPage=schoolPage;
        classBeans.get(position).setIsNow(0);
        classId = classBeans.get(position).getClassId();
        // Example: with school 1 shown and the class at grid position 2 tapped, classId is that
        // class's id and schoolId is the id of data[1].
        schoolId = data.get(clickSchoolPage).getSchoolId();
        // Refreshes the whole grid, because many rows may have changed isNow.
        classAdapter.notifyDataSetChanged();
    }

    //=============== 判断是否点击
    private boolean isTrue(){
        // Looks only at the school currently shown. If the user switched schools after tapping, no
        // class there has isNow 0, and save asks the user to pick a class.
        for (int i=0;i<data.get(schoolPage).getClassList().size();i++){
            if(data.get(schoolPage).getClassList().get(i).getIsNow()==0){
                return true;
            }
        }
        return false;
    }



    //=============== 调用网络修改班级
    private void changeClass() {
        if(isTrue()) {
            // schoolId must hold a decimal integer; otherwise Integer.parseInt throws
            // NumberFormatException before any request is made.
            ApiManager.getInstance().getStudyApi().changeClass(Integer.parseInt(schoolId),classId)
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
                            // Records that a save happened, so that onDestroy posts code 6 when
                            // the screen closes.
                            flag=1;
                            ToastUtil.hint("suc", "保存成功");
                            EventBus.getDefault().post(new EventMessage(3, ""));
                        }

                        @Override
                        public void onFinish(boolean success) {
                            // Unlike joinClass, a save does not reload the list.
                            dismissLoading();
                        }
                    });
        }else {
            ToastUtil.showTextShort("请选择班级");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted only if at least one save succeeded while this screen was open.
        if(flag!=0) {
            EventBus.getDefault().post(new EventMessage(6, ""));
        }
    }
}
