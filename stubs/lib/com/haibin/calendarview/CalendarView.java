// Stand-in for haibin CalendarView (not served here): only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;

// Shows one month as a week-day row and six weeks from Sunday. Tapping a day selects it and
// reports it; a day of the month before or after also turns the view to that month.
public class CalendarView extends View {
    /**
     * This stub never calls onCalendarOutOfRange and calls onCalendarSelect only after a tap,
     * always with isClick true. It has no date range and no swiping between months, unlike the
     * library's paged view.
     */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private final java.util.Calendar mToday = java.util.Calendar.getInstance();
    private final java.util.Calendar mShown = java.util.Calendar.getInstance();
    private Calendar mSelected;
    private OnCalendarSelectListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShown.set(java.util.Calendar.DAY_OF_MONTH, 1);
        mSelected = new Calendar(getCurYear(), getCurMonth(), mToday.get(java.util.Calendar.DAY_OF_MONTH));
    }

    public int getCurYear() {
        return mToday.get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return mToday.get(java.util.Calendar.MONTH) + 1;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mListener = listener;
    }

    private float rowHeight() {
        return 40f * getResources().getDisplayMetrics().density;
    }

    // The date in the given cell (row 0 is the first week).
    private java.util.Calendar cellDate(int row, int column) {
        java.util.Calendar c = (java.util.Calendar) mShown.clone();
        c.add(java.util.Calendar.DAY_OF_MONTH, row * 7 + column - (c.get(java.util.Calendar.DAY_OF_WEEK) - 1));
        return c;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (7 * rowHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 7f, row = getHeight() / 7f;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(row / 3f);
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int col = 0; col < 7; col++) {
            mPaint.setColor(Color.GRAY);
            canvas.drawText(names[col + 1], cell * (col + 0.5f), row * 0.6f, mPaint);
            for (int r = 0; r < 6; r++) {
                java.util.Calendar c = cellDate(r, col);
                int day = c.get(java.util.Calendar.DAY_OF_MONTH);
                float cx = cell * (col + 0.5f), cy = row * (r + 1.5f);
                boolean selected = c.get(java.util.Calendar.YEAR) == mSelected.getYear()
                        && c.get(java.util.Calendar.MONTH) + 1 == mSelected.getMonth() && day == mSelected.getDay();
                if (selected) {
                    mPaint.setColor(0xFF59B4FF);
                    canvas.drawCircle(cx, cy, Math.min(cell, row) * 0.4f, mPaint);
                }
                boolean inMonth = c.get(java.util.Calendar.MONTH) == mShown.get(java.util.Calendar.MONTH);
                boolean today = c.get(java.util.Calendar.YEAR) == getCurYear()
                        && c.get(java.util.Calendar.DAY_OF_YEAR) == mToday.get(java.util.Calendar.DAY_OF_YEAR);
                // The colours are fixed in this stub. The library takes them from XML attributes.
                mPaint.setColor(selected ? Color.WHITE : today ? Color.RED : inMonth ? Color.BLACK : Color.LTGRAY);
                canvas.drawText(String.valueOf(day), cx, cy + mPaint.getTextSize() / 3f, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int r = (int) (event.getY() / (getHeight() / 7f)) - 1;
        if (event.getAction() != MotionEvent.ACTION_UP || r < 0 || r > 5) {
            return true;
        }
        java.util.Calendar c = cellDate(r, Math.min(6, (int) (event.getX() / (getWidth() / 7f))));
        mSelected = new Calendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                c.get(java.util.Calendar.DAY_OF_MONTH));
        mShown.set(mSelected.getYear(), mSelected.getMonth() - 1, 1);
        invalidate();
        if (mListener != null) {
            mListener.onCalendarSelect(mSelected, true);
        }
        return true;
    }
}
