/*
 * Builds preset view animations, each sized relative to the animated view: two vertical slides and
 * a centre-anchored scale.
 */
package com.valbeto.gougou.utils;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {
    //点动画
    public static TranslateAnimation moveToViewLocation() {
        // Starts three view heights below and slides up to the view's own place.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 3.0f, Animation.RELATIVE_TO_SELF,
                0.0f);
        mHiddenAction.setDuration(1200);
        // 10000 restarts of 1200 ms keep it running for about 3.3 hours.
        mHiddenAction.setRepeatCount(10000);
        mHiddenAction.setRepeatMode(Animation.RESTART);
        return mHiddenAction;
    }

    //点动画
    public static TranslateAnimation moveToViewBottom() {
        // Slides down by one full view height over 500 ms, playing once.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    //点动画
    public static ScaleAnimation scaleAnimation() {
        // Grows from 20% to 150% of size around the view's centre.
        ScaleAnimation mHiddenAction = new ScaleAnimation(0.2f, 1.5f, 0.2f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mHiddenAction.setDuration(1200);
        mHiddenAction.setRepeatCount(10000);
        mHiddenAction.setRepeatMode(Animation.RESTART);
        return mHiddenAction;
    }


}
