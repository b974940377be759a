// Stand-in for MPAndroidChart 3.1.0 (not served here): only the members this app calls.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

public class ViewPortHandler {
    private float mScaleX = 1f;
    private float mTransX = 0f;

    // Keeps the horizontal zoom (never below 1) and offset of the given matrix.
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        float[] v = new float[9];
        newMatrix.getValues(v);
        mScaleX = Math.max(1f, v[Matrix.MSCALE_X]);
        mTransX = v[Matrix.MTRANS_X];
        if (invalidate) {
            chart.invalidate();
        }
        return newMatrix;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getTransX(float contentWidth) {
        return Math.max(-(mScaleX - 1f) * contentWidth, Math.min(0f, mTransX));
    }

    public void translate(float dx, float contentWidth) {
        mTransX = getTransX(contentWidth) + dx;
    }
}
