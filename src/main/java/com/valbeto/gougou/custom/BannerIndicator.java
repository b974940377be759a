/*
 * Draws page marks for a ViewPager once setUpWidthViewPager stores the pager and adds a listener
 * that redraws on each page selection. onDraw reads the adapter's page count and the current item
 * on every pass, so the view keeps no page state of its own. The colour setters only swap the
 * paint colours and redraw.
 */
package com.valbeto.gougou.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * Page indicator for a ViewPager: one dot per page in the small colour, the current page as a
 * wider bar in the large colour.
 */
public class BannerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int smallColor = 0xFFDDDDDD, largeColor = 0xFF3F8CFF;

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUpWidthViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    public void setSmall(int colorRes) {
        smallColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setLarge(int colorRes) {
        largeColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount(), current = viewPager.getCurrentItem();
        // Mark height is 6dp, or the view height if that is smaller, and the gap between marks
        // equals it.
        float d = Math.min(getHeight(), 6 * getResources().getDisplayMetrics().density), gap = d;
        // The row is count marks plus two extra widths for the current bar (3d instead of d), plus
        // count - 1 gaps, centred in the view. For example, count 4 and d 12 gives 6*12 + 3*12 =
        // 108px.
        float x = (getWidth() - (count + 2) * d - (count - 1) * gap) / 2, top = (getHeight() - d) / 2;
        for (int i = 0; i < count; i++) {
            float w = i == current ? 3 * d : d;
            paint.setColor(i == current ? largeColor : smallColor);
            // A corner radius of d/2 gives every mark fully round ends.
            canvas.drawRoundRect(x, top, x + w, top + d, d / 2, d / 2, paint);
            x += w + gap;
        }
    }
}
