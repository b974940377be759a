/*
 * Renders each class entry's name in a list row and picks the row background from the entry's
 * isNow flag.
 */
package com.valbeto.gougou.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbeto.gougou.R;
import com.valbeto.gougou.model.ClassBean;

import java.util.List;

public class ClassAdapter extends BaseQuickAdapter<ClassBean.ClassListBean, BaseViewHolder> {
    public ClassAdapter(int layoutResId, List<ClassBean.ClassListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassBean.ClassListBean item) {
        helper.setText(R.id.tv_class_name, item.getClassName());
        // An isNow value of 0 gets the selected background; any other value, including 1, gets the
        // normal one.
        if (item.getIsNow() == 0) {
            helper.setBackgroundRes(R.id.tv_class_name, R.drawable.bg_class_selected);
        } else {
            helper.setBackgroundRes(R.id.tv_class_name, R.drawable.bg_class_normal);
        }
    }
}
