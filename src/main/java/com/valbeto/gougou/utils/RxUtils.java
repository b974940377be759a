/*
 * Checks runtime permissions for an activity and requests the missing ones with request code 1.
 */
package com.valbeto.gougou.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valbeto.gougou.utils.nav.PurviewCall;

import java.util.ArrayList;
import java.util.List;

public class RxUtils {
    // apply(true) when every permission is held; otherwise the missing ones are asked for and apply(false)
    public static void requestAccess(PurviewCall call, Activity activity, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
        }
        // apply runs at once, before the user answers any dialog, so false means only that a
        // request was made; an empty permission list yields true.
        call.apply(missing.isEmpty());
    }
}
