// Stand-in for contrarywind WheelView (not served here): only the members this app calls.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

// Shows five rows of the adapter's items around the current one. Dragging turns the wheel and a
// tap on a row turns it to that row; on release the new current item is reported.
public class WheelView extends View {
    private static final int VISIBLE = 5;
    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private boolean mCyclic = true;
    private int mCurrentItem;
    private float mDownY;
    private float mOffset;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(18f * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        mCurrentItem = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    // The index shown at the given distance from the current item, or -1 when there is none.
    private int indexAt(int step) {
        int i = mCurrentItem + step, n = count();
        if (n == 0) {
            return -1;
        }
        return mCyclic ? ((i % n) + n) % n : i >= 0 && i < n ? i : -1;
    }

    private float rowHeight() {
        return mPaint.getTextSize() * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (VISIBLE * rowHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight(), center = getHeight() / 2f;
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(0, center - row / 2f, getWidth(), center - row / 2f, mPaint);
        canvas.drawLine(0, center + row / 2f, getWidth(), center + row / 2f, mPaint);
        int shift = Math.round(mOffset / row);
        for (int step = -VISIBLE / 2 - 1; step <= VISIBLE / 2 + 1; step++) {
            int index = indexAt(step - shift);
            if (index < 0) {
                continue;
            }
            float y = center + step * row + (mOffset - shift * row);
            mPaint.setColor(Math.abs(y - center) < row / 2f ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(mAdapter.getItem(index)), getWidth() / 2f, y + mPaint.getTextSize() / 3f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset = event.getY() - mDownY;
                invalidate();
                break;
            // The library view keeps turning after a fling and eases into the chosen row before it
            // reports; here the wheel jumps at once on release and reports within the same touch
            // event.
            case MotionEvent.ACTION_UP:
                float row = rowHeight();
                int steps = Math.abs(mOffset) < row / 2f ? Math.round((event.getY() - getHeight() / 2f) / row)
                        : -Math.round(mOffset / row);
                mOffset = 0;
                invalidate();
                int index = indexAt(steps);
                if (index < 0) {
                    index = steps < 0 ? 0 : count() - 1;
                }
                if (index >= 0) {
                    mCurrentItem = index;
                    if (mListener != null) {
                        mListener.onItemSelected(index);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
