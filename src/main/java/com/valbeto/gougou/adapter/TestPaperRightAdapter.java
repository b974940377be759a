/*
 * Shows TestPaperRightBean options as tag labels and highlights the one whose id equals the stored
 * selection.
 */
package com.valbeto.gougou.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbeto.gougou.R;
import com.valbeto.gougou.model.TestPaperRightBean;

import java.util.List;

public class TestPaperRightAdapter extends BaseQuickAdapter<TestPaperRightBean,BaseViewHolder> {
    public TestPaperRightAdapter(int layoutResId, List<TestPaperRightBean> data) {
        super(layoutResId, data);
    }

    /**
     * Id of the selected bean. At -1, no row is highlighted unless a bean has id -1.
     */
    private int id = -1;

    @Override
    protected void convert(BaseViewHolder helper, TestPaperRightBean bean) {
        helper.setText(R.id.tv_grade_name,bean.getStr());
        if(bean.getId() == id){
            helper.setBackgroundRes(R.id.tv_grade_name,R.drawable.text_select_bg);
            helper.setTextColor(R.id.tv_grade_name,mContext.getResources().getColor(R.color.theme_blue));
        }else{
            helper.setBackgroundRes(R.id.tv_grade_name,R.drawable.text_bg);
            helper.setTextColor(R.id.tv_grade_name,mContext.getResources().getColor(R.color.text_main_color));
        }
    }

    /**
     * Only stores the id. Rows change colour when they are next bound, for example after
     * notifyDataSetChanged.
     */
    public void setId(int id){
        this.id = id;
    }
}
