/*
 * Checks under Robolectric that ToastUtil's "new" toasts replace one another while its plain
 * toasts are left alone, and that a length given in milliseconds becomes a short or long toast.
 */
package com.valbeto.gougou.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {
    @Test
    public void newToastCancelsThePreviousAndMillisecondsPickTheLength() {
        ToastUtil.init(RuntimeEnvironment.getApplication());
        ToastUtil.showTextShort("a");
        Toast plain = ShadowToast.getLatestToast();
        // Shown by hand so that the next new-toast call has a showing toast to cancel.
        Toast first = ToastUtil.makeNewToastText("b", 3000);
        first.show();
        assertEquals(Toast.LENGTH_LONG, first.getDuration());
        ToastUtil.showNewToastTextShort("c");
        assertTrue(shadowOf(first).isCancelled());
        // The toast from showTextShort is not the one the new-toast path cancels, so it stays
        // uncancelled.
        assertFalse(shadowOf(plain).isCancelled());
        assertEquals("c", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ToastUtil.makeText("d", 1500).getDuration());
        ToastUtil.hint("err", "e");
        assertEquals("e", ShadowToast.getTextOfLatestToast());
    }
}
