/*
 * Shows each StudyBean as a tag label. Checked items get the selected background and theme-blue
 * text; all others get the plain background and the main text colour.
 */
package com.valbeto.gougou.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbeto.gougou.R;
import com.valbeto.gougou.model.StudyBean;

import java.util.List;

public class TagAdapter extends BaseQuickAdapter<StudyBean,BaseViewHolder> {

    public TagAdapter(int layoutResId, List<StudyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyBean item) {
        helper.setText(R.id.tv_grade_name,item.getName());
        // Both branches set background and colour because the recycled view may still carry the
        // other state.
        if(item.isChecked()){
            helper.setBackgroundRes(R.id.tv_grade_name,R.drawable.text_select_bg);
            helper.setTextColor(R.id.tv_grade_name,mContext.getResources().getColor(R.color.theme_blue));
        }else{
            helper.setBackgroundRes(R.id.tv_grade_name,R.drawable.text_bg);
            helper.setTextColor(R.id.tv_grade_name,mContext.getResources().getColor(R.color.text_main_color));
        }
    }
}
