package com.valbeto.gougou.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.tqltech.tqlpencomm.Dot;
import com.valbeto.gougou.model.QuestionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws pen strokes. Points are in pen units; the view's height shows one page height (pageHeight
 * units). Points given with fit are drawn scaled so that their bounding box fills the view instead.
 */
public class AnswerView extends View {
    /** x, y and 1 when the point starts a stroke */
    private final List<float[]> points = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    protected float pageHeight = 155;
    private boolean fit;

    public AnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Replaces the strokes with the stored points; a point of type PEN_DOWN starts a stroke.
     */
    public void setData(List<QuestionBean.PointDataBean> data, boolean fit) {
        points.clear();
        this.fit = fit;
        if (data != null) {
            for (QuestionBean.PointDataBean p : data) {
                add(p.getX() + p.getFx() / 100f, p.getY() + p.getFy() / 100f, "PEN_DOWN".equals(p.getType()));
            }
        }
        invalidate();
    }

    /**
     * Adds one live dot, placed relative to the origin (x, y) of the question's area.
     */
    public void drawPoint(Dot dot, Dot.DotType type, float x, float y) {
        add(dot.x + dot.fx / 100f - x, dot.y + dot.fy / 100f - y, type == Dot.DotType.PEN_DOWN);
        invalidate();
    }

    protected void add(float x, float y, boolean down) {
        points.add(new float[]{x, y, down || points.isEmpty() ? 1 : 0});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (points.isEmpty()) {
            return;
        }
        float scale = getHeight() / pageHeight, dx = 0, dy = 0;
        if (fit) {
            float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
            for (float[] p : points) {
                minX = Math.min(minX, p[0]);
                minY = Math.min(minY, p[1]);
                maxX = Math.max(maxX, p[0]);
                maxY = Math.max(maxY, p[1]);
            }
            float pad = paint.getStrokeWidth();
            scale = Math.min((getWidth() - 2 * pad) / Math.max(maxX - minX, 1), (getHeight() - 2 * pad) / Math.max(maxY - minY, 1));
            dx = pad - minX * scale;
            dy = pad - minY * scale;
        }
        path.reset();
        for (float[] p : points) {
            float x = p[0] * scale + dx, y = p[1] * scale + dy;
            if (p[2] == 1) {
                path.moveTo(x, y);
            }
            path.lineTo(x, y);
        }
        canvas.drawPath(path, paint);
    }
}
