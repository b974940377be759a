/*
 * Adjusts an activity's status bar: its colour, the shade of its icons, and whether content is
 * laid out beneath it. Each change to the decor view's UI flags sets or clears only its own bits
 * and keeps the rest.
 */
package com.valbeto.gougou.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {
    public static void setColor(Window window, int color) {
        // Without this flag the window does not paint the colour set next.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    // dark icons and text on a light status bar, or light ones when dark is false
    public static void setTextDark(Context context, boolean dark) {
        // Non-activity contexts, such as the application, are ignored.
        if (!(context instanceof Activity)) {
            return;
        }
        View decor = ((Activity) context).getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    // content drawn under a transparent status bar
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setColor(window, Color.TRANSPARENT);
    }
}
