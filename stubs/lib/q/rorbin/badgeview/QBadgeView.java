// Stand-in for rorbin BadgeView (not served here): only the members this app calls.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

// Drawn over the top right corner of its target (in the target's overlay): a red badge with the
// number, "99+" above 99, nothing when the number is 0 or less.
public class QBadgeView extends Drawable implements Badge {
    private final float mDensity;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View mTarget;
    private int mBadgeNumber;

    public QBadgeView(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setTextSize(11f * mDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public Badge bindTarget(View targetView) {
        mTarget = targetView;
        mTarget.getOverlay().add(this);
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        mBadgeNumber = badgeNumber;
        if (mTarget != null) {
            mTarget.invalidate();
        }
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        // A negative number draws nothing here, the same as 0, unlike the rorbin library, which
        // shows a plain dot for a negative number and hides the badge only at 0.
        if (mTarget == null || mBadgeNumber <= 0) {
            return;
        }
        String text = mBadgeNumber > 99 ? "99+" : String.valueOf(mBadgeNumber);
        float h = mPaint.getTextSize() * 1.5f;
        float w = Math.max(h, mPaint.measureText(text) + h / 2f);
        float right = mTarget.getWidth() - mDensity;
        RectF r = new RectF(right - w, mDensity, right, mDensity + h);
        mPaint.setColor(0xFFE84E40);
        canvas.drawRoundRect(r, h / 2f, h / 2f, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawText(text, r.centerX(), r.centerY() + mPaint.getTextSize() / 3f, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
