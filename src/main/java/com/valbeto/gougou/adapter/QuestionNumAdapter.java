/*
 * Numbered question circles in two modes, picked by the layout id passed in. With the collection
 * layout, the numbers are 1-based positions and the selected position is highlighted. With any
 * other layout, each circle shows the question's serial code, coloured by its error flag.
 */
package com.valbeto.gougou.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbeto.gougou.R;
import com.valbeto.gougou.model.QuestionBean;

import java.util.List;

public class QuestionNumAdapter extends BaseQuickAdapter<QuestionBean, BaseViewHolder> {
    /**
     * A copy of the layout id, kept so convert can tell which mode this adapter was built for.
     */
    private int layoutResId;
    /**
     * The highlighted adapter position in collection mode. It defaults to 0, so the first circle
     * starts selected.
     */
    private int position;

    public QuestionNumAdapter(int layoutResId, @Nullable List<QuestionBean> data) {
        super(layoutResId, data);
        this.layoutResId = layoutResId;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionBean item) {
        // Collection mode: position 0 shows "1", and colours are set in both branches so recycled
        // rows lose an old highlight.
        if (layoutResId == R.layout.item_collection_num) {
            helper.setText(R.id.tv_content_name, "" + (helper.getAdapterPosition() + 1));
            if (position == helper.getAdapterPosition()) {
                helper.setTextColor(R.id.tv_content_name, mContext.getResources().getColor(R.color.white, null));
                helper.setBackgroundRes(R.id.tv_content_name, R.drawable.bg_blue_circle);
            } else {
                helper.setTextColor(R.id.tv_content_name, mContext.getResources().getColor(R.color.theme_blue, null));
                helper.setBackgroundRes(R.id.tv_content_name, R.drawable.bg_normal_circle);
            }
        } else {
            // Other layouts: the text is the serial code, and the selected position plays no part.
            helper.setText(R.id.tv_content_name, item.getSerialCode());
            // An isError of exactly 1 gives the green circle, and any other value gives the red
            // one.
            if(item.getIsError() == 1){
                helper.getView(R.id.tv_content_name).setBackgroundResource(R.drawable.bg_green_circle);
            }else {
                helper.getView(R.id.tv_content_name).setBackgroundResource(R.drawable.bg_red_circle);
            }
        }
    }

    /**
     * Redraws all rows so that the highlight moves. Only the collection mode reads this value.
     */
    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }
}
