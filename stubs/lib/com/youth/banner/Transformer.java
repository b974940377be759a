// Stand-in for youth banner 1.4 (not served here): only the members this app calls.
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class Transformer {
    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;
    public static Class<? extends ViewPager.PageTransformer> ZoomOutSlide = ZoomOutSlideTransformer.class;

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }

    // Pages shrink and fade as they slide away from the centre.
    public static class ZoomOutSlideTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            float off = Math.min(1f, Math.abs(position));
            page.setScaleX(1f - 0.15f * off);
            page.setScaleY(1f - 0.15f * off);
            page.setAlpha(1f - 0.5f * off);
        }
    }
}
