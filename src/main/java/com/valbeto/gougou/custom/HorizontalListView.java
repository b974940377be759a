/*
 * Lays out a single row of adapter views. Children are rebuilt only in onLayout after the observer
 * flags a data change, but they are measured and placed left to right on every layout. The summed
 * width is kept so the touch handler can clamp the scroll. setAdapter moves the observer
 * registration, resets the scroll and forces a rebuild. Every child is created anew by getView
 * with a null convertView, and selection does nothing.
 */
package com.valbeto.gougou.custom;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays the adapter's views out in one row and scrolls them sideways with a finger.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * The observer sets this, and onLayout clears it after rebuilding the children.
     */
    private boolean dataChanged;
    /**
     * This is the sum of child widths from the last layout and limits the horizontal scroll.
     */
    private int contentWidth;
    private float lastX;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        scrollTo(0, 0);
        // Calling onChanged directly forces a rebuild even with a null adapter, which clears the
        // old children.
        observer.onChanged();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (dataChanged) {
            dataChanged = false;
            // Using the in-layout add and remove calls avoids asking for another layout while one
            // is running.
            removeAllViewsInLayout();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                // A child without layout params gets wrap-content width and the full height.
                addViewInLayout(child, -1, lp != null ? lp : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
            }
        }
        int x = 0, height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // A fixed width is measured exactly; any other width is measured unspecified, giving
            // the child its natural width. Height is capped at the view's height.
            child.measure(lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(lp.height >= 0 ? Math.min(lp.height, height) : height, MeasureSpec.EXACTLY));
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        contentWidth = x;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The scroll range is the content width minus the view width, or 0 when the content
            // fits, and a finger moving left scrolls right. For example, content 900 in a 600 view
            // clamps scrollX to 0..300.
            int max = Math.max(0, contentWidth - getWidth());
            scrollTo((int) Math.max(0, Math.min(max, getScrollX() + lastX - event.getX())), 0);
        }
        lastX = event.getX();
        return true;
    }
}
