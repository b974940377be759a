// Stand-in for BGAQRCode's scanner view (not served here): the camera is the host's, so a scan arrives only through onDecoded.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {
    private Delegate delegate;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void stopCamera() {
        spotting = false;
    }

    public void startSpotAndShowRect() {
        spotting = true;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    // Hands the view a code its camera read; delivered once per spot, as a scan stops spotting after a hit.
    public void onDecoded(String result) {
        if (!spotting || delegate == null || result == null || result.isEmpty()) {
            return;
        }
        spotting = false;
        delegate.onScanQRCodeSuccess(result);
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
