/*
 * Binds one assigned paper per row: its title, the assigned and due times, a status badge, and up
 * to two action buttons chosen from the completion and correction flags. Button clicks and title
 * clicks are reported through the adapter's child-click listener, so the screen decides what each
 * button does from the label it shows.
 */
package com.valbeto.gougou.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbeto.gougou.R;
import com.valbeto.gougou.model.TaskListBean;
import com.valbeto.gougou.utils.DateUtils;

import java.util.List;

/**
 * Rows are TaskListBean.DataBean items; the hide-then-show order in convert keeps recycled rows
 * from keeping buttons from an earlier item.
 */
public class LayAdapter extends BaseQuickAdapter<TaskListBean.DataBean, BaseViewHolder> {

    public LayAdapter(int layoutResId, @Nullable List<TaskListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListBean.DataBean item) {
        // In this BaseViewHolder, setGone(id, false) makes the view GONE and setGone(id, true)
        // makes it VISIBLE.
        helper.setText(R.id.t_title, item.getPaperName());
        // 先隐藏两个按钮, 再根据状态显示
        helper.setGone(R.id.t_btn2, false)
                .setGone(R.id.t_btn3, false);

        // 时间
        helper.setText(R.id.t_start_t, "布置时间: " + DateUtils.formatDateMM(item.getCreateTime(), null))
                .setText(R.id.t_finish_t, "截止时间: " + DateUtils.formatDateMM(item.getEndTime(), null));

        // 状态和按钮
        if (item.getIsCompleteInt() == 0) {
            // 未作答
            helper.setText(R.id.t_s, "未作答")
                    .setBackgroundRes(R.id.t_s, R.mipmap.w_s_2);
            // 按钮
            helper.setGone(R.id.t_btn3, true)
                    .setText(R.id.t_btn3, "作答");
        } else {
            // 已作答
            helper.setText(R.id.t_s, "已作答")
                    .setBackgroundRes(R.id.t_s, R.mipmap.w_s_1);
            // 按钮
            helper.setGone(R.id.t_btn3, true)
                    .setText(R.id.t_btn3, "详情");
            // 未批改
            if (item.getIsCompleteInt() == 1 && item.getIsCorrectInt() == 0 && item.getCorrectType() == 4) {
                // The correct button appears only when the paper is complete (1), not yet
                // corrected (0) and its correctType is 4. For example, isComplete 1, isCorrect 0
                // and correctType 4 gives the answered badge, a correct button and a details
                // button.
                helper.setGone(R.id.t_btn2, true)
                        .setText(R.id.t_btn2, "批改");
            }

            // 已批阅
            if (item.getIsCorrectInt() == 1) {
                // 状态
                helper.setText(R.id.t_s, "已批阅")
                        .setBackgroundRes(R.id.t_s, R.mipmap.w_s_3);
                // 按钮
                helper.setGone(R.id.t_btn2, true)
                        .setText(R.id.t_btn2, "报告");
                // A corrected paper overrides the badge set above and puts the report label on
                // btn2, replacing any correct label. For example, isComplete 1 and isCorrect 1
                // gives the reviewed badge with report and details buttons.
                helper.setGone(R.id.t_btn3, true)
                        .setText(R.id.t_btn3, "详情");
            }
        }
        // t_btn1 is never shown or hidden here, but it is still registered, so its clicks also
        // reach the child-click listener.
        helper.addOnClickListener(R.id.t_btn1, R.id.t_btn2, R.id.t_btn3,R.id.t_title);
    }
}
