/*
 * Lets the user choose a subject, a job type, a time range and optionally a custom month, then
 * opens ErrorsReportDetailActivity with those choices as extras. If TollUtils.isMember(subjectId)
 * is false, TollUtils.shanQuanToll is called instead. Subjects load from the study API into a
 * three-column grid that highlights the chosen subjectId. Each button group is handled by first
 * clearing every button in it and then highlighting the clicked one. The custom month comes from a
 * dialog whose DatePicker hides its day spinner and recolors its dividers through view lookups and
 * reflection.
 */
package com.valbeto.gougou.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.valbeto.gougou.R;
import com.valbeto.gougou.adapter.SubjectAdapter;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.http.DefaultObserver;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.SubjectBean;
import com.valbeto.gougou.utils.TollUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * description : 错题报告
 */
public class ErrorReprotActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener{

    @BindView(R.id.rv_subject)
    RecyclerView subjectRV;

    SubjectAdapter adapter;

    /**
     * Array order matches the click handler's indexes, but not the codes it sends. For example,
     * tv_camera is index 4 yet sets jobType 6.
     */
    @BindViews({R.id.tv_all,R.id.tv_work,R.id.tv_eval,R.id.tv_exam,R.id.tv_camera,R.id.tv_lx,R.id.tv_tb,R.id.tv_other})
    TextView[] jobTypeTVs;
    /**
     * Starts at 0 to match tv_all, which initViews highlights.
     */
    int jobType = 0;//作业类型

    @BindViews({R.id.tv_week,R.id.tv_month,R.id.tv_term,R.id.tv_year,R.id.tv_time})
    TextView[] timeTypeTVs;
    /**
     * Starts at 1 to match tv_week, which initViews highlights.
     */
    int queryTimeType = 1;//时间类型
    /**
     * Set when the custom month is chosen or confirmed. Until then it stays null and is passed
     * on as null.
     */
    String queryTime;//日期

    /**
     * month is 0-based, as returned by Calendar.MONTH, and is shown as month + 1. The date dialog
     * also writes both fields while the user scrolls.
     */
    int year,month;
    boolean member;
    private int subjectId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_error_reprot;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("错题报告");

        initViews();

        getSubject();
    }

    /**
     * 初始化
     */
    private void initViews() {
        // subjectId defaults to 0 when the extra is missing. The adapter starts with no data until
        // getSubject fills it.
        subjectId = getIntent().getIntExtra("subjectId", 0);
        subjectRV.setLayoutManager(new GridLayoutManager(this,3));
        adapter = new SubjectAdapter(R.layout.item_select_grade,null);
        subjectRV.setAdapter(adapter);
        adapter.setSubjectId(subjectId);
        adapter.setOnItemClickListener(this);

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(calendar.YEAR);
        month = calendar.get(calendar.MONTH);

        // Labels the custom-month button with the current month, so month 2 from Calendar reads as
        // 3月.
        timeTypeTVs[4].setText(year + "年" + (month + 1) + "月");

        setSelected(jobTypeTVs[0]);
        setSelected(timeTypeTVs[0]);
    }

    /**
     * 获取可选科目
     */
    public void getSubject() {

        ApiManager.getInstance().getStudyApi().getSubject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<SubjectBean>>>(this) {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<SubjectBean>> t) {
                        if(t.getData() != null){
                            // A null result leaves the grid empty. Otherwise the new list replaces
                            // whatever the adapter held.
                            adapter.setNewData(t.getData());
                        }
                    }

                    @Override
                    public void onFinish(boolean success) {
                        dismissLoading();
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked adapter is this.adapter. Its highlight is keyed by subject id, so the whole
        // grid is redrawn to move it.
        List<SubjectBean> data = adapter.getData();
        this.adapter.setSubjectId(data.get(position).getId());
        subjectId = data.get(position).getId();
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tv_all,R.id.tv_work,R.id.tv_eval,R.id.tv_exam,R.id.tv_camera,R.id.tv_lx,R.id.tv_tb,R.id.tv_other})
    public void onClick(View textView){
        int id = textView.getId();
        // All job-type buttons are reset before the clicked one is highlighted, so exactly one
        // stays selected.
        initJobType();
        switch (id){
            case R.id.tv_all:
                setSelected(jobTypeTVs[0]);
                jobType = 0;
                break;
            case R.id.tv_work:
                setSelected(jobTypeTVs[1]);
                jobType = 1;
                break;
            case R.id.tv_eval:
                setSelected(jobTypeTVs[2]);
                jobType = 2;
                break;
            case R.id.tv_exam:
                setSelected(jobTypeTVs[3]);
                jobType = 3;
                break;
            case R.id.tv_camera:
                setSelected(jobTypeTVs[4]);
                jobType = 6;
                break;
            case R.id.tv_lx:
                setSelected(jobTypeTVs[5]);
                jobType = 4;
                break;
            case R.id.tv_tb:
                setSelected(jobTypeTVs[6]);
                jobType = 5;
                break;
            case R.id.tv_other:
                setSelected(jobTypeTVs[7]);
                jobType = 9;
                break;
        }
    }

    @OnClick({R.id.tv_week,R.id.tv_month,R.id.tv_term,R.id.tv_year,R.id.tv_time})
    public void onTimeClick(View textView){
        int id = textView.getId();
        // All time-type buttons are reset first, as with the job types.
        initTimeType();
        switch (id){
            case R.id.tv_week:
                setSelected(timeTypeTVs[0]);
                queryTimeType = 1;
                break;
            case R.id.tv_month:
                setSelected(timeTypeTVs[1]);
                queryTimeType = 2;
                break;
            case R.id.tv_term:
                setSelected(timeTypeTVs[2]);
                queryTimeType = 3;
                break;
            case R.id.tv_year:
                setSelected(timeTypeTVs[3]);
                queryTimeType = 4;
                break;
            // Type 5 is set even if the dialog is later cancelled. queryTime then keeps its
            // previous value, or the month shown on the label if none was set yet.
            case R.id.tv_time:
                setSelected(timeTypeTVs[4]);
                queryTimeType = 5;
                if (queryTime == null) {
                    // Turns the label's "Y年M月" into "Y-M", the same unpadded format the OK button
                    // writes. For example, a label ending 7月 becomes "...-7".
                    queryTime = timeTypeTVs[4].getText().toString().replace("年", "-").replace("月", "");
                }
                initTimeDialog();
                break;
        }
    }

    /**
     * 设置高亮
     * @param textView
     */
    private void setSelected(TextView textView){
        textView.setBackgroundResource(R.drawable.text_select_bg);
        // Resources.getColor(int, Theme) exists only from API 23. Below that, only the background
        // changes and the text keeps its color.
        if (Build.VERSION.SDK_INT >= 23) {
            textView.setTextColor(this.getResources().getColor(R.color.theme_blue, null));
        }
    }

    private void setUnSelected(TextView textView){
        textView.setBackgroundResource(R.drawable.text_bg);
        if (Build.VERSION.SDK_INT >= 23) {
            textView.setTextColor(this.getResources().getColor(R.color.text_main_color, null));
        }
    }

    private void initJobType(){
        for(TextView textView : jobTypeTVs){
            setUnSelected(textView);
        }
    }

    private void initTimeType(){
        for(TextView textView : timeTypeTVs){
            setUnSelected(textView);
        }
    }

    /**
     * The dialog's OK button stores queryTime and relabels the button. Cancelling changes neither,
     * though the year and month fields may already have moved.
     */
    private void initTimeDialog(){
        MessageDialog.show(this, "选择日期", "", "确定", "取消")
                .setCustomView(R.layout.date_pick_layout, new MessageDialog.OnBindView() {
                    @Override
                    public void onBind(MessageDialog dialog, View v) {
                        DatePicker datePicker = v.findViewById(R.id.date);
                        // The dividers are recolored and the day spinner hidden before the picker
                        // is initialised, so only year and month are shown.
                        setDatePickerDividerColor(datePicker);
                        hideDay(datePicker);
                        Calendar calendar = Calendar.getInstance();
                        // Limits selection to the window from five years ago up to now.
                        calendar.add(calendar.YEAR,-5);
                        datePicker.setMaxDate(new Date().getTime());
                        datePicker.setMinDate(calendar.getTimeInMillis());
                        // Opens on the stored year and month. Day 10 exists in every month, and
                        // the hidden day spinner keeps it from mattering.
                        datePicker.init(year, month, 10, new DatePicker.OnDateChangedListener() {
                            @Override
                            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // Scrolling updates the activity's year and month at once, so a
                                // cancelled dialog still moves where the next one opens.
                                ErrorReprotActivity.this.year = year;
                                ErrorReprotActivity.this.month = monthOfYear;
                            }
                        });
                    }
                })
                .setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        // Builds queryTime as "year-month" with a 1-based month. For example,
                        // month 6 and a given year produce "year-7".
                        queryTime = year + "-" + (month + 1);
                        timeTypeTVs[4].setText(year + "年" + (month + 1) + "月");
                        return false;
                    }
                });
    }

    /**
     * 隐藏日期
     * @param view
     */
    private void hideDay(DatePicker view) {
        try {
            // From API 21 the day spinner is looked up by the platform's "day" id. If that id
            // resolves to 0 or the view is absent, nothing is hidden.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // android 5.0以上
                int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
                if (daySpinnerId != 0) {
                    View daySpinner = view.findViewById(daySpinnerId);
                    if (daySpinner != null) {
                        daySpinner.setVisibility(View.GONE);
                    }
                }
            } else { // android 5.0版本以下通过反射隐藏
                // Below API 21 the day spinner is found by reflection over DatePicker's own
                // declared fields named mDaySpinner or mDayPicker.
                Field[] datePickerfFields = view.getClass().getDeclaredFields();
                for (Field datePickerField : datePickerfFields) {
                    if ("mDaySpinner".equals(datePickerField.getName())
                            || ("mDayPicker").equals(datePickerField.getName())) {
                        datePickerField.setAccessible(true);
                        Object dayPicker = new Object();
                        try {
                            // If reading the field fails, the placeholder Object reaches the View
                            // cast, which throws into the outer catch.
                            dayPicker = datePickerField.get(view);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        ((View) dayPicker).setVisibility(View.GONE);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 分割线改色
     * @param datePicker
     */
    private void setDatePickerDividerColor(DatePicker datePicker) {
        // Divider changing:

        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);
        // 获取 mSpinners
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        // Each child of the spinners layout is cast to NumberPicker. This expects the
        // spinner-style DatePicker layout, where the first child's first child holds the pickers.
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            // 获取 NumberPicker
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);

            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                // The private mSelectionDivider field is replaced with a light grey drawable, and
                // the loop stops after the first match.
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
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

    @OnClick({R.id.btn_ok})
    public void onOkClick(){
        // Membership is checked for the subject chosen last. queryTime goes out as null unless the
        // custom month was picked at least once.
        if(TollUtils.isMember(subjectId)){
            Intent intent = new Intent(this,ErrorsReportDetailActivity.class);
            intent.putExtra("subjectId",subjectId);
            intent.putExtra("jobType",jobType);
            intent.putExtra("queryTimeType",queryTimeType);
            intent.putExtra("queryTime",queryTime);
            startActivity(intent);
        }else{
            TollUtils.shanQuanToll(this, subjectId);
        }
    }
}
