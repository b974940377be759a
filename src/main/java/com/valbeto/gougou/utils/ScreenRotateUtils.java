/*
 * Holds one process-wide OrientationEventListener that stores the device's lean in the static
 * orientationDirection and forwards each known angle to at most one listener. Callers get the
 * instance, set a listener, then call start and stop to switch sensor updates on and off.
 */
package com.valbeto.gougou.utils;

import android.app.Activity;
import android.content.Context;
import android.view.OrientationEventListener;

public class ScreenRotateUtils {
    private static ScreenRotateUtils instance;
    // 1 when the device leans onto its left edge (landscape), -1 onto its right edge (reverse landscape)
    public static float orientationDirection;
    private final OrientationEventListener listener;
    private OrientationChangeListener changeListener;

    public interface OrientationChangeListener {
        void orientationChange(int orientation);
    }

    private ScreenRotateUtils(Context context) {
        listener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Unknown angles, such as those from a device lying flat, change nothing and reach
                // no listener.
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Angles 0 to 179 give -1 and angles 180 to 359 give 1; for example, 90 gives -1
                // and 270 gives 1.
                orientationDirection = orientation < 180 ? -1 : 1;
                if (changeListener != null) {
                    changeListener.orientationChange(orientation);
                }
            }
        };
    }

    public static synchronized ScreenRotateUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenRotateUtils(context.getApplicationContext());
        }
        return instance;
    }

    public void setOrientationChangeListener(OrientationChangeListener l) {
        changeListener = l;
    }

    public void start(Activity activity) {
        listener.enable();
    }

    public void stop() {
        listener.disable();
    }
}
