/*
 * Binds each assigned task to a list row: name, assigned and due dates, correction type, and a
 * status tag plus action buttons chosen from its completion and correction flags. Taps on the
 * report, answer, detail and name views reach the adapter's child-click listener. setSubjectId
 * lets the screen hide the subject label; the new value takes effect on the next bind.
 */
package com.valbeto.gougou.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbeto.gougou.R;
import com.valbeto.gougou.model.TaskListBean;
import com.valbeto.gougou.utils.DateUtils;

import java.util.List;

public class TaskAdapter extends BaseQuickAdapter<TaskListBean.DataBean, BaseViewHolder> {
    /**
     * -1 means no subject filter, so each row shows its own subject name.
     */
    private int subjectId = -1;

    public TaskAdapter(int layoutResId, List<TaskListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListBean.DataBean item) {
        helper.setText(R.id.tv_task_name, item.getPaperName())
                .setText(R.id.tv_start_time, "布置时间：" + DateUtils.formatDate(item.getCreateTime(),null))
                .setText(R.id.tv_end_time, "截止时间：" + DateUtils.formatDate(item.getEndTime(),null))
                .setText(R.id.tv_tag1, item.getCorrectTypeName());
        // These views report taps through the item-child click listener instead of the row click.
        helper.addOnClickListener(R.id.tv_report)
                .addOnClickListener(R.id.tv_answer)
                .addOnClickListener(R.id.tv_detail)//查看试卷
                .addOnClickListener(R.id.tv_task_name);
        if (subjectId == -1) {
            helper.setText(R.id.tv_subject, item.getSubjectName());
        } else {
            helper.setGone(R.id.tv_subject, false);
        }
        if (item.getElectronic() > 0) {
            helper.setGone(R.id.tv_tag2, true);
        }else{
            helper.setGone(R.id.tv_tag2, false);
        }
        // This check overrides the one above. A paperFrom of 1 always shows tv_tag2 with the
        // data-entry label; otherwise the paper label is set and the electronic flag alone decides
        // visibility.
        if (item.getPaperFrom() == 1) {
            helper.setText(R.id.tv_tag2, "数据入库");
            helper.setGone(R.id.tv_tag2, true);
        }else{
            helper.setText(R.id.tv_tag2, "纸质");
        }
        // Not completed: only the answer button is shown, under the pending tag.
        if (item.getIsCompleteInt() == 0) {
            helper.setText(R.id.tv_answer, "作答");
            helper.setGone(R.id.tv_answer, true);//作答
            helper.setGone(R.id.tv_detail, false);//详情
            helper.setGone(R.id.tv_report, false);//点评报告

            helper.setText(R.id.tv_tag, "待完成");
            helper.setBackgroundRes(R.id.tv_tag, R.mipmap.bg_tag1);
        } else {
            helper.setText(R.id.tv_tag, "已完成");
            helper.setBackgroundRes(R.id.tv_tag, R.mipmap.bg_tag3);
            helper.setGone(R.id.tv_answer, false);
            helper.setGone(R.id.tv_detail, true);
            if (item.getIsCorrectInt() == 0) {
                helper.setGone(R.id.tv_report, false);

                // A completed but uncorrected task whose correctType is 4 turns the answer button
                // back on, relabelled for correcting, next to the detail button.
                if (item.getCorrectType() == 4) {
                    helper.setText(R.id.tv_answer, "批改");
                    helper.setGone(R.id.tv_answer, true);
                    helper.setGone(R.id.tv_detail, true);
                }
            } else {
                helper.setText(R.id.tv_tag, "已批阅");
                helper.setBackgroundRes(R.id.tv_tag, R.mipmap.bg_tag2);
                helper.setGone(R.id.tv_report, true);//点评报告
            }
        }

    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }
}
