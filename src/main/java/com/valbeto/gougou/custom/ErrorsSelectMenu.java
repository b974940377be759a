/*
 * Filter popup where the user picks at most one job type, one time range and one difficulty level
 * by tapping toggle labels. The OK button dismisses the popup and hands the three codes and a
 * year-month string to the OnMenuSelectListener. Each group keeps its choice in an int field where
 * 0 means nothing chosen; a tap first clears that group's highlights, then either clears the code
 * or highlights the tapped label. The custom time label opens a month picker whose OK writes the
 * shared year and month fields into queryTime, and setWindowAlpa dims or restores the host window.
 */
package com.valbeto.gougou.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.listener.OnMenuSelectListener;
import com.valbeto.gougou.utils.DisplayUtil;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

public class ErrorsSelectMenu extends PopupWindow implements View.OnClickListener {
    private View mMenuView;
    /**
     * Host activity: its window is the one faded by setWindowAlpa, and it is the context for the
     * date dialog and the colors.
     */
    private BaseActivity context;
    OnMenuSelectListener onMenuSelectListener;


    TextView examTV;
    TextView workTV;
    TextView evalTv;
    TextView tv_search;
    TextView tv_qb;
    TextView tv_practise;
    TextView tv_other;

    TextView weekTV;
    TextView monthTV;
    TextView termTV;
    TextView yearTV;
    TextView timeTV;

    TextView lowTV;
    TextView normalTV;
    TextView highTV;

    /**
     * Codes passed to onSure: queryTimeType 1 to 4 for tv_week, tv_month, tv_term and tv_year and
     * 5 for tv_time; jobType 1 to 6 or 9; diffiLevel 1 to 3; 0 in each means no choice.
     */
    int queryTimeType;
    int jobType;
    int diffiLevel;
    /**
     * Custom month as year, a dash and the 1-based month with no zero padding, so a month field of
     * 8 gives a string ending in "-9".
     */
    String queryTime;
    /**
     * Year and 0-based Calendar month, shared by the time label, the picker dialog and queryTime;
     * initViews seeds them with today's values.
     */
    int year, month;

    public ErrorsSelectMenu(BaseActivity context, OnMenuSelectListener onMenuSelectListener) {
        super(context);
        this.context = context;
        this.onMenuSelectListener = onMenuSelectListener;
        Init();
    }

    private void Init() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout params are not applied; the size comes
        // from setHeight and setWidth below.
        mMenuView = inflater.inflate(R.layout.layout_errors_select, null);
        //设置动画
        this.setAnimationStyle(R.style.AnimationRightFade);

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(mMenuView);
        // Height is the screen height less 80dp and width is two thirds of the screen width, e.g.
        // a 1080 px wide screen gives 720 px.
        setHeight(DisplayUtil.getScreenHeight(context) - DisplayUtil.dip2px(context, 80));
        setWidth(DisplayUtil.getScreenWidth(context) * 2 / 3);

        setFocusable(true);
        // Fully transparent background, so only the inflated layout's own drawing shows.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);

        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                View pop = mMenuView.findViewById(R.id.pop_layout);
                //根据Y轴坐标 点击外部的时候 消失
                int top = pop.getTop();
                int y = (int) event.getY();
                // Only a finger lift above the top edge of pop_layout, in the root's coordinates,
                // closes the popup and fades the window back. Returning true consumes every touch
                // that reaches the root view.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                        setWindowAlpa(false);
                    }
                }
                return true;
            }
        });

        initViews();
    }

    private void initViews() {
        // Every label and the OK button route to onClick below, which dispatches on the view id.
        mMenuView.findViewById(R.id.btn_ok).setOnClickListener(this);
        workTV = mMenuView.findViewById(R.id.tv_work);
        workTV.setOnClickListener(this);
        evalTv = mMenuView.findViewById(R.id.tv_eval);
        evalTv.setOnClickListener(this);
        examTV = mMenuView.findViewById(R.id.tv_exam);
        examTV.setOnClickListener(this);

        tv_practise = mMenuView.findViewById(R.id.tv_practise);
        tv_practise.setOnClickListener(this);

        tv_search = mMenuView.findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);

        tv_other = mMenuView.findViewById(R.id.tv_other);
        tv_other.setOnClickListener(this);
        tv_qb = mMenuView.findViewById(R.id.tv_qb);
        tv_qb.setOnClickListener(this);
        weekTV = mMenuView.findViewById(R.id.tv_week);
        weekTV.setOnClickListener(this);
        monthTV = mMenuView.findViewById(R.id.tv_month);
        monthTV.setOnClickListener(this);
        termTV = mMenuView.findViewById(R.id.tv_term);
        termTV.setOnClickListener(this);
        yearTV = mMenuView.findViewById(R.id.tv_year);
        yearTV.setOnClickListener(this);
        timeTV = mMenuView.findViewById(R.id.tv_time);
        timeTV.setOnClickListener(this);

//        diffiLevel
        lowTV = mMenuView.findViewById(R.id.tv_low);
        lowTV.setOnClickListener(this);
        normalTV = mMenuView.findViewById(R.id.tv_normal);
        normalTV.setOnClickListener(this);
        highTV = mMenuView.findViewById(R.id.tv_high);
        highTV.setOnClickListener(this);
        // Seeds year and month with today so the custom time label and the first queryTime default
        // to the current month. Calendar.MONTH is 0-based, hence the +1 in the text: month 0 shows
        // 1月.
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        timeTV.setText(year + "年" + (month + 1) + "月");
    }

    /**
     * 设置背景灰色的渐变 属性动画
     *
     * @param show 是否显示 背景灰色
     */
    public void setWindowAlpa(boolean show) {
//        小于API 11 不做动画
        if (Build.VERSION.SDK_INT < 11) {
            return;
        } else {
//            大于 API 11的动画
            final Window window = context.getWindow();

            // The same LayoutParams object is changed and reapplied on each animation frame, and
            // FLAG_DIM_BEHIND is set before the animation starts.
            final WindowManager.LayoutParams lp = window.getAttributes();
            window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ValueAnimator animator;
            // show fades the window alpha from 1.0 to 0.5 and hide fades it from 0.5 back to 1.0,
            // each over 400 ms.
            if (show) {
//          显示动画
                animator = ValueAnimator.ofFloat(1.0f, 0.5f);
            } else {
//          隐藏动画
                animator = ValueAnimator.ofFloat(0.5f, 1.0f);
            }
            animator.setDuration(400);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float alpa = (float) animation.getAnimatedValue();
                    lp.alpha = alpa;
                    window.setAttributes(lp);
                }
            });
            animator.start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // The popup closes before the listener runs. queryTime stays null until the custom
                // time item has been tapped at least once.
                dismiss();
                onMenuSelectListener.onSure(jobType, queryTimeType, diffiLevel, queryTime);
                break;
            case R.id.tv_work:
                initType();
                // Toggle used by every job label: initType clears all seven highlights first, then
                // a tap on the label already chosen resets jobType to 0 and leaves it plain, while
                // any other tap highlights it and stores its code. E.g. with jobType 1, tapping
                // tv_eval gives jobType 2 with only tv_eval highlighted; tapping tv_eval again
                // gives 0.
                if (jobType == 1) {
                    jobType = 0;
                } else {
                    setSelected(workTV);
                    jobType = 1;
                }
                break;
            case R.id.tv_eval:
                initType();
                if (jobType == 2) {
                    jobType = 0;
                } else {
                    setSelected(evalTv);
                    jobType = 2;
                }
                break;
            case R.id.tv_exam:
                initType();
                if (jobType == 3) {
                    jobType = 0;
                } else {
                    setSelected(examTV);
                    jobType = 3;
                }
                break;
            case R.id.tv_practise:
                initType();
                if (jobType == 4) {
                    jobType = 0;
                } else {
                    setSelected(tv_practise);
                    jobType = 4;
                }
                break;
            case R.id.tv_qb:
                initType();
                if (jobType == 5) {
                    jobType = 0;
                } else {
                    setSelected(tv_qb);
                    jobType = 5;
                }
                break;
            case R.id.tv_search:
                initType();
                if (jobType == 6) {
                    jobType = 0;
                } else {
                    setSelected(tv_search);
                    jobType = 6;
                }
                break;
            case R.id.tv_other:
                initType();
                // tv_other uses code 9, not 7, so the job codes are not contiguous.
                if (jobType == 9) {
                    jobType = 0;
                } else {
                    setSelected(tv_other);
                    jobType = 9;
                }
                break;
            case R.id.tv_week:
                initTimeType();
                // Time labels toggle the same way and initTimeType clears timeTV too, so choosing
                // week after a custom month replaces code 5 with 1; queryTime keeps its last value
                // either way.
                if (queryTimeType == 1) {
                    queryTimeType = 0;
                } else {
                    queryTimeType = 1;
                    setSelected(weekTV);
                }
                break;
            case R.id.tv_month:
                initTimeType();
                if (queryTimeType == 2) {
                    queryTimeType = 0;
                } else {
                    queryTimeType = 2;
                    setSelected(monthTV);
                }
                break;
            case R.id.tv_term:
                initTimeType();
                if (queryTimeType == 3) {
                    queryTimeType = 0;
                } else {
                    queryTimeType = 3;
                    setSelected(termTV);
                }
                break;
            case R.id.tv_year:
                initTimeType();
                if (queryTimeType == 4) {
                    queryTimeType = 0;
                } else {
                    queryTimeType = 4;
                    setSelected(yearTV);
                }
                break;
            case R.id.tv_time:
                // Unlike the other labels, the custom time label never toggles off. It always
                // selects code 5, fills queryTime from year and month on first use, and opens the
                // picker.
                initTimeType();
                queryTimeType = 5;
                setSelected(timeTV);
                if (queryTime == null) {
                    queryTime = year + "-" + (month + 1);
                }
                initTimeDialog();
                break;
            case R.id.tv_low:
                initLevelType();
                // Difficulty labels toggle the same way within their own group, independent of the
                // other two groups.
                if (diffiLevel == 1) {
                    diffiLevel = 0;
                } else {
                    diffiLevel = 1;
                    setSelected(lowTV);
                }
                break;
            case R.id.tv_normal:
                initLevelType();
                if (diffiLevel == 2) {
                    diffiLevel = 0;
                } else {
                    diffiLevel = 2;
                    setSelected(normalTV);
                }
                break;
            case R.id.tv_high:
                initLevelType();
                if (diffiLevel == 3) {
                    diffiLevel = 0;
                } else {
                    diffiLevel = 3;
                    setSelected(highTV);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Highlighted style; setUnSelected restores the default background and text color.
     */
    private void setSelected(TextView tv) {
        tv.setBackgroundResource(R.drawable.text_select_bg);
        tv.setTextColor(context.getResources().getColor(R.color.theme_blue));
    }

    private void setUnSelected(TextView tv) {
        tv.setBackgroundResource(R.drawable.text_bg);
        tv.setTextColor(context.getResources().getColor(R.color.text_main_color));
    }

    /**
     * Clears the highlight on all seven job labels; onClick then highlights at most one again.
     */
    private void initType() {
        setUnSelected(workTV);
        setUnSelected(evalTv);
        setUnSelected(examTV);

        setUnSelected(tv_practise);
        setUnSelected(tv_other);
        setUnSelected(tv_search);
        setUnSelected(tv_qb);
    }

    private void initTimeType() {
        setUnSelected(weekTV);
        setUnSelected(monthTV);
        setUnSelected(termTV);
        setUnSelected(yearTV);
        setUnSelected(timeTV);
    }

    private void initLevelType() {
        setUnSelected(lowTV);
        setUnSelected(normalTV);
        setUnSelected(highTV);
    }


    private void initTimeDialog() {
        MessageDialog.show(context, "选择日期", "", "确定", "取消")
                .setCustomView(R.layout.date_pick_layout, new MessageDialog.OnBindView() {
                    @Override
                    public void onBind(MessageDialog dialog, View v) {
                        DatePicker datePicker = (DatePicker) v.findViewById(R.id.date);
                        setDatePickerDividerColor(datePicker);
                        hideDay(datePicker);
                        // The picker range runs from five years back to now, measured at the
                        // moment the dialog binds its view.
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.YEAR, -5);
                        datePicker.setMaxDate(new Date().getTime());
                        datePicker.setMinDate(c.getTimeInMillis());

                        //要传入当前年月日  不需要则隐藏即可
                        //初始化天 调用init函数 ，参数3 就是具体的天。
                        datePicker.init(year, month, 10, new DatePicker.OnDateChangedListener() {
                            @Override
                            public void onDateChanged(DatePicker view, int mYear, int monthOfYear, int dayOfMonth) {
                                year = mYear;
                                month = monthOfYear;
                            }
                        });

                    }
                }).setOkButton(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {

                // Only OK copies the picked year and month into queryTime and the label; a month
                // field of 11 gives "-12" in queryTime and "12月" on the label.
                queryTime = year + "-" + (month + 1);
                timeTV.setText(year + "年" + (month + 1) + "月");
                return false;
            }
        });
    }

    /**
     * Hides the day column so only year and month show: on Lollipop and later through the
     * framework's "day" view id, on earlier versions by reflecting on the picker's day field. Any
     * exception is printed and the day column is left as it was.
     */
    private void hideDay(DatePicker mDatePicker) {
        try {
            /* 处理android5.0以上的特殊情况 */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
                // getIdentifier returns 0 when no such id exists, and then nothing is hidden.
                if (daySpinnerId != 0) {
                    View daySpinner = mDatePicker.findViewById(daySpinnerId);
                    if (daySpinner != null) {
                        daySpinner.setVisibility(View.GONE);
                    }
                }
            } else {
                Field[] datePickerfFields = mDatePicker.getClass().getDeclaredFields();
                for (Field datePickerField : datePickerfFields) {
                    if ("mDaySpinner".equals(datePickerField.getName()) || ("mDayPicker".equals(datePickerField.getName()))) {
                        datePickerField.setAccessible(true);
                        Object dayPicker = new Object();
                        try {
                            dayPicker = datePickerField.get(mDatePicker);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        ((View) dayPicker).setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recolors the selection dividers. It takes the picker's first child and that child's first
     * child, treats each of the latter's children as a NumberPicker, and sets its private
     * mSelectionDivider field by reflection. A reflection error is printed and that spinner keeps
     * its divider.
     */
    private void setDatePickerDividerColor(DatePicker datePicker) {
        // Divider changing:

        // 获取 mSpinners
        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);

// 获取 NumberPicker
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);

            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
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
                    // Stops scanning fields once the divider field is found; the outer loop moves
                    // on to the next spinner.
                    break;
                }
            }

        }
    }
}
