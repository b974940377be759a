/*
 * Binds one practice record per row: ability level, correct and total counts, and creation time. A
 * flag decides whether the row shows the count or a correct button.
 */
package com.valbeto.gougou.adapter;

import android.text.Html;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbeto.gougou.R;
import com.valbeto.gougou.model.PracticeBean;
import com.valbeto.gougou.utils.TimeUtil;

import java.util.List;

public class PracticeAdapter extends BaseQuickAdapter<PracticeBean, BaseViewHolder> {
    public PracticeAdapter(int layoutResId, @Nullable List<PracticeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PracticeBean item) {
        // A null ability shows "-". The count is HTML with the correct number in green, so 8 of 10
        // reads "8/10道" with the 8 green. Clicks on tv_correct and practice_ll go to the
        // child-click listener.
        helper.setText(R.id.tv_ability, "能力水平:" + (item.getAbility() == null ? "-" : item.getAbility()))
                .setText(R.id.tv_num, Html.fromHtml("<font color=green>" + item.getTrueQuestionNum() + "</font>" + "/" + item.getTotalQuestionNum() + "道"))
                .setText(R.id.tv_time, TimeUtil.convertTime("yyyy-MM-dd HH:mm:ss", item.getCreateTime())).addOnClickListener(R.id.tv_correct,R.id.practice_ll);
        // isCorrect 0 shows the correct button and hides the count. Any other value hides the
        // button and shows the count.
        if (item.getIsCorrect() == 0) {
            helper.setGone(R.id.tv_correct, true);
            helper.setGone(R.id.tv_num, false);
        } else {
            helper.setGone(R.id.tv_correct, false);
            helper.setGone(R.id.tv_num, true);
        }
    }
}
