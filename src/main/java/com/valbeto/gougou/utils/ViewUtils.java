package com.valbeto.gougou.utils;

import android.view.View;
import android.widget.ScrollView;

public class ViewUtils {
    public static void setViewGone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void setViewVisible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    // Scroll offset that brings pen coordinate y (of a page max units high) inside view into sight;
    // centre puts it mid-screen instead of at the top.
    public static int to(View view, int max, int y, boolean centre) {
        int top = 0;
        for (View v = view; v.getParent() instanceof View && !(v.getParent() instanceof ScrollView); v = (View) v.getParent()) {
            top += v.getTop();
        }
        top += view.getHeight() * y / max;
        if (centre) {
            top -= DisplayUtil.getScreenHeight(view.getContext()) / 2;
        }
        return Math.max(0, top);
    }
}
