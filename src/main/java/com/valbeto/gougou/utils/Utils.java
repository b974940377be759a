/*
 * Returns a new bitmap holding bitmap turned by degree; null, or any multiple of 360 such as 0 or
 * -720, returns the input itself.
 */
package com.valbeto.gougou.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class Utils {
    public static Bitmap rotate(Bitmap bitmap, int degree) {
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
