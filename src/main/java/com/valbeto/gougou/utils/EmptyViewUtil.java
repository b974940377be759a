/*
 * Builds a placeholder view for empty lists: a centered vertical layout holding a picture above a
 * line of text.
 */
package com.valbeto.gougou.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbeto.gougou.R;

public class EmptyViewUtil {
    // imageRes 0 and a null text give the default picture and "暂无数据"
    public static View getEmptyView(Context context, int imageRes, String text) {
        // A new view is built on each call, because a view can have only one parent and each list
        // needs its own.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Padding is 40 dp above and below, and the text gets a quarter of it on top: at density 2
        // that is 80 px and 20 px.
        int pad = DisplayUtil.dip2px(context, 40);
        layout.setPadding(0, pad, 0, pad);
        ImageView image = new ImageView(context);
        image.setImageResource(imageRes != 0 ? imageRes : R.mipmap.ic_no_data);
        layout.addView(image);
        TextView textView = new TextView(context);
        textView.setText(text != null ? text : context.getString(R.string.no_data));
        textView.setPadding(0, pad / 4, 0, 0);
        layout.addView(textView);
        return layout;
    }
}
