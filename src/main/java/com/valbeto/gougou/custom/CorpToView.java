/*
 * Fits a bitmap inside the view and keeps it and a crop rectangle, both in view coordinates, which
 * touches resize or move within the picture. setClipRectDefaultPosition recomputes both rectangles
 * and runs from showImage, rotate and onSizeChanged, so a picture shown before layout is placed
 * once the view has a size. The touch handler picks the grabbed edges on ACTION_DOWN, then applies
 * deltas from the previous position on each ACTION_MOVE. getClipRectImage maps the rectangle back
 * to bitmap pixels.
 */
package com.valbeto.gougou.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valbeto.gougou.utils.Utils;

/**
 * Shows a picture fitted into the view with a crop rectangle over it. Dragging near an edge or
 * corner moves that edge, dragging inside moves the rectangle; it stays on the picture.
 */
public class CorpToView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** the picture's bounds and the crop rectangle, both in view coordinates */
    private final RectF image = new RectF(), clip = new RectF();
    private Bitmap bitmap;
    private boolean horizontal;
    /**
     * These are set only on ACTION_DOWN. drag means the down landed inside the rectangle grown by
     * the touch margin; each edge flag means the down was within the margin of that edge.
     */
    private boolean drag, left, top, right, bottom;
    private float lastX, lastY;

    public CorpToView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void showImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        setClipRectDefaultPosition(horizontal);
    }

    public void setIsHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    /**
     * Centres the crop rectangle on the picture: 80% of its width, and 40% of its height when
     * horizontal, 60% otherwise.
     */
    public void setClipRectDefaultPosition(boolean horizontal) {
        this.horizontal = horizontal;
        // Before the first layout the width is 0; onSizeChanged calls this again once the view has
        // a size.
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        // The scale fits the picture inside the view. For example, a 400x800 view and a 1000x1000
        // bitmap give scale 0.4, so the picture is 400x400 with its top at 200.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        image.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        float cw = w * 0.8f, ch = h * (horizontal ? 0.4f : 0.6f);
        clip.set(image.centerX() - cw / 2, image.centerY() - ch / 2, image.centerX() + cw / 2, image.centerY() + ch / 2);
        invalidate();
    }

    public void rotate(int degree) {
        // Rotation can change the aspect ratio, so both rectangles are recomputed, and this also
        // resets the crop.
        bitmap = Utils.rotate(bitmap, degree);
        setClipRectDefaultPosition(horizontal);
    }

    /**
     * The part of the picture under the crop rectangle, at the picture's own resolution.
     */
    public Bitmap getClipRectImage() {
        // Width alone is enough because the fit keeps the aspect ratio. A 1000px bitmap shown at
        // 400px gives 2.5 bitmap pixels per view pixel.
        float scale = bitmap.getWidth() / image.width();
        int x = Math.max(0, (int) ((clip.left - image.left) * scale)), y = Math.max(0, (int) ((clip.top - image.top) * scale));
        int w = Math.min(bitmap.getWidth() - x, (int) (clip.width() * scale)), h = Math.min(bitmap.getHeight() - y, (int) (clip.height() * scale));
        // The clamps keep the region inside the bitmap and at least 1x1, since Bitmap.createBitmap
        // rejects a size of zero.
        return Bitmap.createBitmap(bitmap, x, y, Math.max(1, w), Math.max(1, h));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        setClipRectDefaultPosition(horizontal);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, image, null);
        canvas.drawRect(clip, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch margin is 24dp.
        float x = event.getX(), y = event.getY(), touch = 24 * getResources().getDisplayMetrics().density;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            drag = x > clip.left - touch && x < clip.right + touch && y > clip.top - touch && y < clip.bottom + touch;
            left = Math.abs(x - clip.left) < touch;
            right = Math.abs(x - clip.right) < touch;
            top = Math.abs(y - clip.top) < touch;
            bottom = Math.abs(y - clip.bottom) < touch;
        } else if (drag && event.getAction() == MotionEvent.ACTION_MOVE) {
            // min is 48dp, the smallest side an edge drag may leave.
            float dx = x - lastX, dy = y - lastY, min = 2 * touch;
            // With no edge grabbed, the whole rectangle moves, and its delta is clamped so it
            // stays on the picture. For example, if clip.left is 10px right of image.left, a dx of
            // -30 becomes -10.
            if (!left && !right && !top && !bottom) {
                dx = Math.max(image.left - clip.left, Math.min(image.right - clip.right, dx));
                dy = Math.max(image.top - clip.top, Math.min(image.bottom - clip.bottom, dy));
                clip.offset(dx, dy);
            }
            // Two edges can be grabbed at once near a corner. Each edge moves by its own axis
            // delta, stays within the picture and stays at least min from the opposite edge.
            if (left) {
                clip.left = Math.max(image.left, Math.min(clip.right - min, clip.left + dx));
            }
            if (right) {
                clip.right = Math.min(image.right, Math.max(clip.left + min, clip.right + dx));
            }
            if (top) {
                clip.top = Math.max(image.top, Math.min(clip.bottom - min, clip.top + dy));
            }
            if (bottom) {
                clip.bottom = Math.min(image.bottom, Math.max(clip.top + min, clip.bottom + dy));
            }
            invalidate();
        }
        // The last position is updated on every event, including down, so the first move's delta
        // is measured from the down point.
        lastX = x;
        lastY = y;
        return true;
    }
}
