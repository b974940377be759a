/*
 * Binds one past course per row: teacher, subject, description, opening date and video length,
 * with the cover loaded by Picasso.
 */
package com.valbeto.gougou.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbeto.gougou.R;
import com.valbeto.gougou.model.CourseBean;
import com.valbeto.gougou.utils.DateUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OtherCoursesAdapter extends BaseQuickAdapter<CourseBean.PastCourse.Records, BaseViewHolder> {

    public OtherCoursesAdapter(int layoutResId, @Nullable List<CourseBean.PastCourse.Records> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBean.PastCourse.Records bean) {
        // Each value is joined with "", so setText gets a String. A null field shows as the text
        // "null", and a number is never taken as a resource id. The date and the length are
        // formatted by DateUtils helpers first.
        helper.setText(R.id.teacher_tv, bean.getTeacherName() + "")
                .setText(R.id.suject_tv, bean.getSubjectName() + "")
                .setText(R.id.hot_spot_tv, bean.getDescribe() + "")
                .setText(R.id.date_tv, DateUtils.StringToYmd(bean.getOpenTime()) + "")
                .setText(R.id.time_tv, DateUtils.secToTime(bean.getVideoTime()) + "");
        //封面
        Picasso.with(mContext)
                .load(bean.getCover())
                .into((ImageView) helper.getView(R.id.bg_iv));
    }
}
