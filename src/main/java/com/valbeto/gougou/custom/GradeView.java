/*
 * Draws a score bar just below the vertical centre with "score/totalScore" above it. All sizes are
 * recomputed from the density on each draw. setProgress only stores the two values and redraws.
 */
package com.valbeto.gougou.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.valbeto.gougou.R;

/**
 * Score bar: "score/totalScore" above a bar filled to score / totalScore.
 */
public class GradeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float score, totalScore;

    public GradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(float score, float totalScore) {
        this.score = score;
        this.totalScore = totalScore;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density, h = 12 * density, pad = 16 * density;
        // The bar starts 12dp below the vertical centre, is 12dp tall and spans the width less
        // 16dp on each side.
        float top = getHeight() / 2f + h, right = getWidth() - pad;
        // The ratio is clamped to 0..1 and is 0 when the total is not positive, which avoids
        // dividing by zero. For example, 45 of 60 fills 75% of the bar.
        float ratio = totalScore > 0 ? Math.max(0, Math.min(1, score / totalScore)) : 0;
        paint.setColor(ContextCompat.getColor(getContext(), R.color.eee));
        canvas.drawRoundRect(pad, top, right, top + h, h / 2, h / 2, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.theme_blue));
        canvas.drawRoundRect(pad, top, pad + (right - pad) * ratio, top + h, h / 2, h / 2, paint);
        paint.setTextSize(28 * density);
        // The text baseline sits 12dp above the bar, centred horizontally, and num drops a
        // trailing ".0".
        canvas.drawText(RoundProgressView.num(score) + "/" + RoundProgressView.num(totalScore), getWidth() / 2f, top - h, paint);
    }
}
