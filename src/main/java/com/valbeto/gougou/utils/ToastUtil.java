package com.valbeto.gougou.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Context context;
    private static Toast lastToast;

    // Set once by the Application; the other members need it.
    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static void hint(String kind, String msg) {
        makeText(msg, Toast.LENGTH_SHORT).show();
    }

    public static void showTextShort(String msg) {
        makeText(msg, Toast.LENGTH_SHORT).show();
    }

    public static void showTextLong(String msg) {
        makeText(msg, Toast.LENGTH_LONG).show();
    }

    public static void showNewToastTextShort(String msg) {
        makeNewToastText(msg, Toast.LENGTH_SHORT).show();
    }

    public static void showNewToastTextLong(String msg) {
        makeNewToastText(msg, Toast.LENGTH_LONG).show();
    }

    // Cancels the toast made here before, so only the newest one shows.
    public static Toast makeNewToastText(String msg, int duration) {
        if (lastToast != null) {
            lastToast.cancel();
        }
        lastToast = makeText(msg, duration);
        return lastToast;
    }

    public static Toast makeText(String msg, int duration) {
        return makeText(context, msg, duration);
    }

    // duration is LENGTH_SHORT, LENGTH_LONG or milliseconds (over 2000 ms shows long)
    public static Toast makeText(Context c, String msg, int duration) {
        return Toast.makeText(c, msg, duration <= Toast.LENGTH_LONG ? duration
                : duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }
}
