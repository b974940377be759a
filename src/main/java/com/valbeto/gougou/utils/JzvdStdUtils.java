/*
 * Subclasses the JzvdStd player to forward two state changes to one optional JzvdCall. Each hook
 * first runs the base class's handling, then reports either the completion or the playback
 * position at the pause. With no callback set, the player behaves as the base class does.
 */
package com.valbeto.gougou.utils;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

// The player that tells its screen when a video ends and where it was paused.
public class JzvdStdUtils extends JzvdStd {
    private JzvdCall jzvdCall;

    public interface JzvdCall {
        void onAutoCompletion();

        void pauseDuration(long time);
    }

    public JzvdStdUtils(Context context) {
        super(context);
    }

    public JzvdStdUtils(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJzvdCall(JzvdCall call) {
        jzvdCall = call;
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (jzvdCall != null) {
            jzvdCall.onAutoCompletion();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (jzvdCall != null) {
            jzvdCall.pauseDuration(getCurrentPositionWhenPlaying());
        }
    }
}
