/*
 * Runs under Robolectric to check that RxUtils.requestAccess reports true only when every named
 * permission is already held, and otherwise asks at runtime for just the missing ones.
 */
package com.valbeto.gougou.utils;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RxUtilsTest {
    @Test
    public void grantedOnlyWhenAllAreHeldOtherwiseTheMissingAreAsked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One-element array so the lambda can write the result back.
        boolean[] granted = new boolean[1];
        // Only CAMERA is granted, so WRITE_EXTERNAL_STORAGE stays missing for the second call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        RxUtils.requestAccess(g -> granted[0] = g, activity, CAMERA);
        assertTrue(granted[0]);
        // No request may be issued when everything is already held.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        RxUtils.requestAccess(g -> granted[0] = g, activity, CAMERA, WRITE_EXTERNAL_STORAGE);
        assertFalse(granted[0]);
        // The request names only the missing permission, not the held CAMERA.
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
