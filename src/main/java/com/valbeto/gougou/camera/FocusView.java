/*
 * Square frame drawn as an outline whose colour setFocused switches, redrawing at once.
 * CameraPreview shows and hides it around autofocus.
 */
package com.valbeto.gougou.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Focus frame shown while the camera focuses: a square outline, green once focus succeeded.
 */
public class FocusView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp, scaled by the screen density.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setFocused(false);
    }

    public void setFocused(boolean success) {
        paint.setColor(success ? 0xFF1E9E4A : 0xFFFFFFFF);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float s = paint.getStrokeWidth();
        // Insetting by the stroke width keeps the outline inside the view, so no edge is clipped.
        canvas.drawRect(s, s, getWidth() - s, getHeight() - s, paint);
    }
}
