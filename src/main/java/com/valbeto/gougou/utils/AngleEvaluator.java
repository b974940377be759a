/*
 * Interpolates linearly between two boxed Float endpoints for an Android animator; other endpoint
 * types fail the float cast.
 */
package com.valbeto.gougou.utils;

import android.animation.TypeEvaluator;

//不要写成Integer
public class AngleEvaluator implements TypeEvaluator {
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        float startFloat = (float) startValue;
        return startFloat + fraction * ((float) endValue - startFloat);
    }
}
