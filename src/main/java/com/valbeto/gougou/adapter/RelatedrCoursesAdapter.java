/*
 * Binds one related course per row: opening date, teacher, keyword, description and video length,
 * with the cover loaded by Picasso into bg_iv.
 */
package com.valbeto.gougou.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbeto.gougou.R;
import com.valbeto.gougou.model.RelatedrCoursesBean;
import com.valbeto.gougou.utils.DateUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RelatedrCoursesAdapter extends BaseQuickAdapter<RelatedrCoursesBean.Data, BaseViewHolder> {

    public RelatedrCoursesAdapter(int layoutResId, @Nullable List<RelatedrCoursesBean.Data> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RelatedrCoursesBean.Data bean) {
        // Unlike OtherCoursesAdapter, values here are passed without "" concatenation, so the
        // getters must yield text. The date and the length are formatted by DateUtils helpers.
        // Picasso loads the cover into the row's recycled ImageView on every bind.
        helper.setText(R.id.open_time_tv, DateUtils.StringToYmd(bean.getOpenTime()))
                .setText(R.id.teacher_tv,bean.getTeacherName())
                .setText(R.id.keyword_tv,bean.getKeyword())
                .setText(R.id.describe_tv,bean.getDescribe())
                .setText(R.id.time_tv, DateUtils.secToTime(bean.getVideoTime()));
        //封面
        Picasso.with(mContext)
                .load(bean.getCover())
                .into((ImageView)  helper.getView(R.id.bg_iv));
    }
}
