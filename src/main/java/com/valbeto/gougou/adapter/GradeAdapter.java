/*
 * Shows study grade names and highlights the entry whose id equals the stored studyId with a
 * selected background and the theme text colour; all other entries use the normal style.
 */
package com.valbeto.gougou.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbeto.gougou.R;
import com.valbeto.gougou.model.StudyBean;

import java.util.List;

public class GradeAdapter extends BaseQuickAdapter<StudyBean, BaseViewHolder> {
    /**
     * Starts at -1, so no row is highlighted unless an entry has that id.
     */
    private int studyId = -1;
    public GradeAdapter(int layoutResId, List<StudyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyBean item) {
        helper.setText(R.id.tv_grade_name,item.getName());
        if (item.getId()==studyId){
            helper.setBackgroundRes(R.id.tv_grade_name,R.drawable.text_select_bg);
            helper.setTextColor(R.id.tv_grade_name,mContext.getResources().getColor(R.color.theme_blue));
        }else {
            helper.setBackgroundRes(R.id.tv_grade_name,R.drawable.text_bg);
            helper.setTextColor(R.id.tv_grade_name,mContext.getResources().getColor(R.color.text_main_color));
        }

    }

    /**
     * Does not notify the adapter, so the highlight moves only when rows are next rebound.
     */
    public void setStudyId(int studyId){
        this.studyId=studyId;
    }
}
