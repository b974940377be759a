package com.valbeto.gougou.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Score ring: the arc is score / totalScore, the score in the middle, the total under it.
 */
public class CompletedView extends RoundProgressView {

    public CompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float score, float totalScore) {
        set(totalScore > 0 ? score / totalScore : 0, num(score), "总分" + num(totalScore));
    }
}
