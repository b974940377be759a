package com.valbeto.gougou.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Divider between the question and the answer area: a grey band with a short handle in the middle.
 */
public class SplitView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SplitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#EEEEEE"));
        paint.setColor(Color.parseColor("#BBBBBB"));
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, half = 20 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(getHeight() / 3f);
        canvas.drawLine(cx - half, cy, cx + half, cy, paint);
    }
}
