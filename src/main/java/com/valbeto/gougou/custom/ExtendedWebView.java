/*
 * WebView that coordinates touch handling with the view two levels up. While one finger scrolls
 * the page it asks that ancestor not to intercept, and during a move it lets the ancestor
 * intercept once the last overscroll hit a horizontal edge.
 */
package com.valbeto.gougou.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.MotionEventCompat;

public class ExtendedWebView extends WebView {


    /**
     * Set from clampedX on each overscroll; true means horizontal scrolling has reached an edge.
     */
    private boolean isScrollX = false;

    public ExtendedWebView(Context context, AttributeSet set) {
        super(context, set);
    }

    public ExtendedWebView(Context context) {
        super(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        int pointerCount = MotionEventCompat.getPointerCount(paramMotionEvent);
        // A fresh press resets the flag and claims the gesture, and any other single-pointer
        // action, such as up or cancel, releases it. Multi-pointer events always block
        // interception. A parent and a grandparent must exist, since both getParent results are
        // dereferenced.
        if (pointerCount == 1) {
            switch (paramMotionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isScrollX = false;
                    getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    getParent().getParent().requestDisallowInterceptTouchEvent(!isScrollX);
                    break;
                default:
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        } else {
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(paramMotionEvent);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        this.isScrollX = clampedX;
    }

}
