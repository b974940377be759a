/*
 * Binds each practice paper to a card with its name, popularity count, a status label, and a main
 * button whose text follows practiceStatus and, once submitted, correctStatus. Both buttons report
 * taps through the adapter's child-click listener.
 */
package com.valbeto.gougou.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbeto.gougou.R;
import com.valbeto.gougou.model.TestPaperBean;

import java.util.List;

public class TestPaperAdapter extends BaseQuickAdapter<TestPaperBean.Data1, BaseViewHolder> {


    public TestPaperAdapter(int layoutResId, List<TestPaperBean.Data1> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TestPaperBean.Data1 item) {
        helper.setText(R.id.tp_title, item.getPaperName()).setText(R.id.tp_num_people_tv, "人气:" + item.getPopularityCount());
                // Hidden on every bind so a recycled card does not keep the details button; only a
                // practiceStatus of 2 shows it again.
                helper.setVisible(R.id.tp_details_btn, false);

        if (item.getPracticeStatus() == 0) {
            helper.setText(R.id.statu_tv, "待练习");

            helper.setText(R.id.tp_btn, "立即做题");
        } else if (item.getPracticeStatus() == 1) {
            helper.setText(R.id.statu_tv, "练习中");
            helper.setText(R.id.tp_btn, "继续答题");
        } else if (item.getPracticeStatus() == 2) {
            helper.setVisible(R.id.tp_details_btn, true);

            helper.setText(R.id.tp_details_btn, "查看详情");

            // Set before the correctStatus checks so that a correctStatus of 2 can replace it with
            // the report label.
            helper.setText(R.id.tp_btn, "立即批阅");

            if (item.getCorrectStatus() == 0) {

                helper.setText(R.id.statu_tv, "待批改");

            } else if (item.getCorrectStatus() == 1) {
                helper.setText(R.id.statu_tv, "批改中");

            } else if (item.getCorrectStatus() == 2) {
                helper.setText(R.id.statu_tv, "已完成");
                helper.setText(R.id.tp_btn, "查看报告");
            }
        }
        // The click handler must tell the two buttons apart by view id.
        helper.addOnClickListener(R.id.tp_btn).addOnClickListener(R.id.tp_details_btn);
    }


}
