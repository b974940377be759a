/*
 * Binds one row per knowledge point, with its name, a count label and a horizontal bar for that
 * count. Every bar is scaled against the count of the first item in the list.
 */
package com.valbeto.gougou.adapter;

import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbeto.gougou.R;
import com.valbeto.gougou.model.KnowledgeTypeBean;

import java.util.List;

public class KpListAdapter extends BaseQuickAdapter<KnowledgeTypeBean, BaseViewHolder> {
    public KpListAdapter(int layoutResId, @Nullable List<KnowledgeTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KnowledgeTypeBean item) {
        helper.setText(R.id.tv_kp_name, item.getKnowName())
                .setProgress(R.id.pb_kp, item.getNum())
                .setText(R.id.tv_num, item.getNum() + "道");
        ProgressBar progressBar = (ProgressBar) helper.getView(R.id.pb_kp);
        // The maximum comes from item 0, so each bar shows its count relative to the first row.
        // For example, if the first count is 20 and this row's count is 5, the bar is a quarter
        // full. The list must not be empty here.
        progressBar.setMax(getData().get(0).getNum());
        // ProgressBar clamps progress to its current max, so progress is set again after setMax;
        // the value set before it could have been cut down by the old max.
        progressBar.setProgress(item.getNum());
        // Positions 0, 1 and 2 get the red bar drawable and later rows get the normal one. Both
        // branches set a drawable because rows are recycled.
        if (helper.getAdapterPosition() < 3) {
            progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.bg_red_progress,null));
        } else {
            progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.bg_progress,null));
        }

    }
}
