/*
 * Three RoundProgressViews of equal weight fill the width. setProgress fills each one through the
 * package-level set.
 */
package com.valbeto.gougou.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Three rings side by side: the score (arc score / totalScore), the total score and the rank.
 */
public class ThreeView extends LinearLayout {
    private final RoundProgressView[] views = new RoundProgressView[3];

    public ThreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 3; i++) {
            views[i] = new RoundProgressView(context, null);
            addView(views[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setProgress(float score, float totalScore, int rank) {
        // For example, 45 of 60 draws a 0.75 arc with "45"; a total of 0 or less draws no arc.
        views[0].set(totalScore > 0 ? score / totalScore : 0, RoundProgressView.num(score), "得分");
        // The total and rank rings always show a full arc.
        views[1].set(1, RoundProgressView.num(totalScore), "总分");
        views[2].set(1, String.valueOf(rank), "排名");
    }
}
