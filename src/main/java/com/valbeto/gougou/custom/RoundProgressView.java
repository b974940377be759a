/*
 * Draws a ring whose state (ratio, text, label) changes only through set, which clamps the ratio
 * to 0..1, turns a null label into "" and redraws. The public setters change one part and pass the
 * others through unchanged. CompletedView, GradeView and ThreeView reuse set and num, which are
 * reachable within the package.
 */
package com.valbeto.gougou.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.valbeto.gougou.R;

/**
 * Ring whose arc shows a ratio, with a text in the middle and a label under it.
 */
public class RoundProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float ratio;
    private String text = "", label = "";

    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * For example, 75 gives ratio 0.75 and text "75%", and the label is kept.
     */
    public void setmShowProgress(int percent) {
        set(percent / 100f, percent + "%", label);
    }

    /**
     * Ratio and text are kept, and only the label changes.
     */
    public void setUsedFlow(String name) {
        set(ratio, text, name);
    }

    void set(float ratio, String text, String label) {
        this.ratio = Math.max(0, Math.min(1, ratio));
        this.text = text;
        this.label = label == null ? "" : label;
        invalidate();
    }

    /** 85.0 as "85", 85.5 as "85.5" */
    static String num(float f) {
        // The int cast truncates, so the two sides are equal only for whole numbers.
        return f == (int) f ? String.valueOf((int) f) : String.valueOf(f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring fits the smaller side, with a stroke of 1/12 of it, and the oval is inset by a
        // full stroke. For example, a 240px view gives stroke 20 and an oval from 20 to 220.
        float size = Math.min(getWidth(), getHeight()), stroke = size / 12;
        oval.set(stroke, stroke, size - stroke, size - stroke);
        // This centres the ring along the longer side.
        oval.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.eee));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.theme_blue));
        // The arc starts at the top (-90°) and runs clockwise.
        canvas.drawArc(oval, -90, 360 * ratio, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 5);
        canvas.drawText(text, oval.centerX(), oval.centerY(), paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.text_light_color));
        paint.setTextSize(size / 9);
        // The label baseline sits a sixth of the size below the text baseline at the centre.
        canvas.drawText(label, oval.centerX(), oval.centerY() + size / 6, paint);
    }
}
