/*
 * Drives the slide-puzzle dialog against AppDriver's server, started before and stopped after each
 * test: an answer past the gap must bring a fresh puzzle with no result, and one just short of it
 * must close the dialog and yield a pair the check-code API accepts.
 */
package com.valbeto.gougou.utils.verify.widget;

import static com.valbeto.gougou.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.valbeto.gougou.AppDriver;
import com.valbeto.gougou.api.ApiManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlockPuzzleDialogTest {
    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
    }

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /**
     * Reads the gap's position as its left margin divided by screen density and rounded, e.g. 150
     * px at density 1.5 gives 100.
     */
    private static int gapX(BlockPuzzleDialog d) {
        float density = d.getContext().getResources().getDisplayMetrics().density;
        return Math.round(((FrameLayout.LayoutParams) d.gap.getLayoutParams()).leftMargin / density);
    }

    @Test
    public void missReloadsAndPieceOnTheGapGivesTokenAndAuthenticate() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        final BlockPuzzleDialog d = new BlockPuzzleDialog(activity);
        d.setOnResultsListener(results::add);
        d.show();
        waitFor("the puzzle", d.seekBar::isEnabled);
        final String first = d.token;
        // Twenty units past the gap is expected to miss: no result, a new token and the retry
        // hint.
        d.check(gapX(d) + 20);
        waitFor("a new puzzle", () -> d.seekBar.isEnabled() && !first.equals(d.token));
        assertTrue(results.isEmpty());
        assertEquals("验证失败，请重试", d.hintTV.getText().toString());
        // Three units short of the gap is expected to count as a hit.
        d.check(gapX(d) - 3);
        waitFor("the result", () -> !results.isEmpty());
        assertFalse(d.isShowing());
        // The result is split on a comma: the first part must equal the dialog's token, and the
        // second goes to the server as the check value.
        String[] parts = results.get(0).split(",");
        assertEquals(d.token, parts[0]);
        assertEquals(200, ApiManager.getInstance().getLoginApi()
                .getCheckCode("13900000009", parts[0], parts[1]).blockingFirst().getCode());
    }
}
