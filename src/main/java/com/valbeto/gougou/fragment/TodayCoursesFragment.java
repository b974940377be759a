/*
 * Shows one of today's courses. onAttach reads the course from the fragment arguments under
 * "todays", and initView writes its fields into the bound views. A tap on the course row either
 * opens the video screen or shows a wait message. initView reads the course that onAttach stores,
 * so the arguments must be set before the fragment is attached.
 */
package com.valbeto.gougou.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valbeto.gougou.R;
import com.valbeto.gougou.activity.VideoActivity;
import com.valbeto.gougou.base.BaseFragment;
import com.valbeto.gougou.model.CourseBean;
import com.valbeto.gougou.utils.ToastUtil;

public class TodayCoursesFragment extends BaseFragment {
    @BindView(R.id.course_banner)
    ImageView course_banner;

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.keyword_tv)
    TextView keyword_tv;
    @BindView(R.id.open_time_tv)
    TextView open_time_tv;
    @BindView(R.id.subject_tv)
    TextView subject_tv;
    @BindView(R.id.teacher_tv)
    TextView teacher_tv;
    @BindView(R.id.is_open_iv)
    ImageView is_open_iv;

    /**
     * Course shown by this fragment, taken from the arguments in onAttach; initView and onClick
     * both read it.
     */
    CourseBean.Today today;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        // The arguments must hold a CourseBean.Today under "todays"; any other Serializable stored
        // there makes this cast throw ClassCastException.
        today = (CourseBean.Today) bundle.getSerializable("todays");
    }

    @Override
    protected Object getContentLayout() {
        // The layout id goes back to BaseFragment boxed as an Integer through the Object return
        // type.
        return R.layout.fragment_today_online;
    }

    @Override
    protected void initView() {
        super.initView();
        title_tv.setText(today.getName());
        keyword_tv.setText(today.getKeyword());
        open_time_tv.setText(today.getOpenTime());
        subject_tv.setText(today.getSubject());
        teacher_tv.setText(today.getTeacherName());
        subject_tv.setText(today.getSubject());
        // An isOpen of 0 picks the no-class icon and any other value the start-class icon, the
        // same test onClick uses.
        if (today.getIsOpen() == 0) {
            is_open_iv.setImageResource(R.mipmap.ic_no_class);
        }else{
            is_open_iv.setImageResource(R.mipmap.ic_start_class);
        }
        // The banner is chosen by an exact match on the subject text: one fixed string gives
        // subject_2, a second gives subject_1, and anything else gives subject_3.
        if(today.getSubject().equals("英语")){
            course_banner.setBackgroundResource(R.mipmap.subject_2);
        }else if(today.getSubject().equals("语文")){
            course_banner.setBackgroundResource(R.mipmap.subject_1);
        }else{
            course_banner.setBackgroundResource(R.mipmap.subject_3);
        }
    }

    @OnClick(R.id.today_ll)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.today_ll:
                // Same test as the icon in initView: a nonzero isOpen opens VideoActivity with the
                // course id as a string, e.g. id 15 becomes "15"; otherwise only a toast is shown.
                if(today.getIsOpen() != 0) {
                    VideoActivity.startVideo(getActivity(), today.getId() + "", "2", 1);
                }else{
                    ToastUtil.showNewToastTextShort("同学，老师还没有开课，请等待...");
                }
                break;
        }
    }

}
