/*
 * Runs CheckCodeCountDownTimer against a bare TextView on Robolectric's paused main looper, so the
 * test moves the clock itself and checks the label and enabled state at the first tick, the last
 * tick and the finish.
 */
package com.valbeto.gougou.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CheckCodeCountDownTimerTest {

    @Test
    public void countsDownDisabledThenRestoresTheLabel() {
        TextView tv = new TextView(RuntimeEnvironment.getApplication());
        tv.setText("获取验证码");
        // Sixty seconds in one-second steps, so the label counts from "60s" down to "1s".
        CheckCodeCountDownTimer timer = new CheckCodeCountDownTimer(60 * 1000, 1000, tv);
        timer.start();
        // idle runs only what is already due, which is the first tick at zero elapsed time, so the
        // label reads "60s" and the view is disabled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60s", tv.getText().toString());
        assertFalse(tv.isEnabled());
        // After 59 more seconds 1 s of the 60 000 ms is left, so the label reads "1s" and the view
        // stays disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("1s", tv.getText().toString());
        assertFalse(tv.isEnabled());
        // The last second reaches the full 60 000 ms, so the finish puts back the text set before
        // start and enables the view again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("获取验证码", tv.getText().toString());
        assertTrue(tv.isEnabled());
    }
}
