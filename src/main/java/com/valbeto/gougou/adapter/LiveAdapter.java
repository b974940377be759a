/*
 * Binds one live session per row: its name, its start time, a cover image loaded with Glide, a
 * status badge and a single action button. The badge and button label depend on the liveStatus and
 * joinStatus pair. Only the button's clicks are passed on to the adapter's child-click listener.
 */
package com.valbeto.gougou.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbeto.gougou.R;
import com.valbeto.gougou.model.LiveBean;

import java.util.List;

public class LiveAdapter extends BaseQuickAdapter<LiveBean.Data, BaseViewHolder> {
    public LiveAdapter(int layoutResId, @Nullable List<LiveBean.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveBean.Data item) {
        // The start time is shown as the raw value from getStartTime, with only a label prefixed,
        // and no date formatting.
        helper.setText(R.id.live_title, item.getName())
                .setText(R.id.live_time, "开播时间: " + item.getStartTime());
        //封面
        if (item.getCoverUrl() != null)
            Glide.with(mContext).load(item.getCoverUrl()).into((ImageView) helper.getView(R.id.live_img));
        else
            // A null model cancels any earlier load on this view and shows no image.
            Glide.with(mContext).load(item.getCoverUrl()).into((ImageView) helper.getView(R.id.live_img));
        // 状态和按钮
        if (item.getLiveStatus() == 0 && item.getJoinStatus() != 1) {
            // liveStatus 0 with any joinStatus other than 1 shows the upcoming badge and the book
            // button.
            helper.setText(R.id.live_status, "即将开播")
                    .setBackgroundRes(R.id.live_status, R.mipmap.live_bg_1);
            helper.setGone(R.id.register_now_btn, true)
                    .setText(R.id.register_now_btn, "预约直播");
        } else if (item.getLiveStatus() == 0 && item.getJoinStatus() == 1) {
            // liveStatus 0 with joinStatus 1 keeps the upcoming badge but shows the already-booked
            // label.
            helper.setText(R.id.live_status, "即将开播")
                    .setBackgroundRes(R.id.live_status, R.mipmap.live_bg_1);
            helper.setGone(R.id.register_now_btn, true)
                    .setText(R.id.register_now_btn, "已预约直播");
        } else if (item.getJoinStatus() == 1 && item.getLiveStatus() == 1) {
            // liveStatus 1 with joinStatus 1 shows the live badge and the watch button.
            helper.setText(R.id.live_status, "正在直播")
                    .setBackgroundRes(R.id.live_status, R.mipmap.live_bg_2);
            helper.setGone(R.id.register_now_btn, true)
                    .setText(R.id.register_now_btn, "观看直播");
        } else if (item.getJoinStatus() != 1 && item.getLiveStatus() == 1) {
            // liveStatus 1 with any joinStatus other than 1 shows the live badge with the book
            // label. Only liveStatus 0 and 1 are handled in this chain; any other value leaves the
            // badge and button untouched by this bind.
            helper.setText(R.id.live_status, "正在直播")
                    .setBackgroundRes(R.id.live_status, R.mipmap.live_bg_2);
            helper.setGone(R.id.register_now_btn, true)
                    .setText(R.id.register_now_btn, "预约直播");
        }

        // The button is made visible in every handled branch, and its clicks reach the child-click
        // listener whatever label it carries.
        helper.addOnClickListener(R.id.register_now_btn);
    }
}
