// Stand-in for MPAndroidChart 3.1.0 (not served here): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

// Draws its data plainly: axes with labels, grid lines, bars, lines, values, legend and description.
public abstract class BarLineChartBase<T extends ChartData<?>> extends View {
    private static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() {
    };

    protected T mData;
    protected boolean mDrawBarShadow;
    private String mNoDataText = "No chart data available.";
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final float[] mExtraOffsets = new float[4];
    private boolean mTouchEnabled = true;
    private boolean mDrawGridBackground;
    private boolean mDrawBorders;
    private float mPhaseX = 1f;
    private float mPhaseY = 1f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mContent = new RectF();
    private float mXMin, mXMax, mLastTouchX;
    private float[] mLeftRange;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = Utils.convertDpToPixel(left);
        mExtraOffsets[1] = Utils.convertDpToPixel(top);
        mExtraOffsets[2] = Utils.convertDpToPixel(right);
        mExtraOffsets[3] = Utils.convertDpToPixel(bottom);
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    // Zoom comes only from getViewPortHandler().refresh(); these change nothing here.
    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
    }

    public void animateX(int durationMillis) {
        animate(true, durationMillis, null);
    }

    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        animate(true, durationMillis, easing);
    }

    public void animateY(int durationMillis) {
        animate(false, durationMillis, null);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        animate(false, durationMillis, easing);
    }

    /**
     * With no easing the animator keeps Android's default accelerate-decelerate curve, whereas the
     * library's one-argument animateX and animateY run linearly.
     */
    private void animate(final boolean x, int durationMillis, TimeInterpolator easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        if (easing != null) {
            animator.setInterpolator(easing);
        }
        animator.addUpdateListener(a -> {
            if (x) {
                mPhaseX = (float) a.getAnimatedValue();
            } else {
                mPhaseY = (float) a.getAnimatedValue();
            }
            invalidate();
        });
        animator.start();
    }

    private BarData barData() {
        return mData instanceof BarData ? (BarData) mData
                : mData instanceof CombinedData ? ((CombinedData) mData).getBarData() : null;
    }

    private LineData lineData() {
        return mData instanceof LineData ? (LineData) mData
                : mData instanceof CombinedData ? ((CombinedData) mData).getLineData() : null;
    }

    /**
     * Only a sideways drag is handled here, and only while the view port is already zoomed; taps
     * highlight nothing and a double tap does not zoom, unlike the library's default gestures.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mViewPortHandler.getScaleX() <= 1f) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            mViewPortHandler.translate(event.getX() - mLastTouchX, mContent.width());
            invalidate();
        }
        mLastTouchX = event.getX();
        return true;
    }

    private static float dp(float v) {
        return Utils.convertDpToPixel(v);
    }

    private static ValueFormatter formatter(ValueFormatter f) {
        return f != null ? f : DEFAULT_FORMATTER;
    }

    // {min, max} of the axis: its own bounds if set, else from 0 or below to the data top plus space.
    private static float[] yRange(YAxis axis, float min, float max) {
        float lo = axis.getAxisMinimum() != null ? axis.getAxisMinimum() : Math.min(0f, min);
        float hi = axis.getAxisMaximum() != null ? axis.getAxisMaximum() : max + (max - lo) * axis.getSpaceTop() / 100f;
        return new float[]{lo, hi > lo ? hi : lo + 1f};
    }

    // Labels at a round step (1, 2 or 5 times a power of ten) giving about the label count.
    private List<Float> yValues(YAxis axis, float[] range) {
        double raw = (range[1] - range[0]) / Math.max(1, axis.getLabelCount());
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double n = raw / magnitude;
        double step = Math.max((n <= 1 ? 1 : n <= 2 ? 2 : n <= 5 ? 5 : 10) * magnitude, axis.getGranularity());
        List<Float> values = new ArrayList<>();
        for (double i = Math.ceil(range[0] / step - 1e-6); i * step <= range[1] + step / 1000; i++) {
            values.add((float) (i * step) + 0f);
        }
        return values;
    }

    private float px(float x) {
        float scale = mViewPortHandler.getScaleX();
        return mContent.left + mViewPortHandler.getTransX(mContent.width())
                + (x - mXMin) / (mXMax - mXMin) * mContent.width() * scale;
    }

    private float py(float y, float[] r) {
        return mContent.bottom - (y - r[0]) / (r[1] - r[0]) * mContent.height();
    }

    private float yLabelWidth(YAxis axis, List<String> labels) {
        float width = 0;
        mPaint.setTextSize(axis.getTextSize());
        for (String s : labels) {
            width = Math.max(width, mPaint.measureText(s));
        }
        return axis.isEnabled() ? width + axis.getXOffset() : 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        mPaint.setShader(null);
        mPaint.setPathEffect(null);
        mPaint.setStyle(Paint.Style.FILL);
        // A data object with no entries also shows the no-data text here; the library shows that
        // text only when no data is set.
        if (mData == null || mData.getEntryCount() == 0) {
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextSize(dp(12f));
            canvas.drawText(mNoDataText, w / 2f, h / 2f, mPaint);
            return;
        }
        BarData bars = barData();
        LineData lines = lineData();
        float half = bars != null ? bars.getBarWidth() / 2f : 0f;
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        float yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            float pad = set instanceof IBarDataSet ? half : 0f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                mXMin = Math.min(mXMin, e.getX() - pad);
                mXMax = Math.max(mXMax, e.getX() + pad);
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (mXAxis.getAxisMinimum() != null) {
            mXMin = mXAxis.getAxisMinimum();
        }
        if (mXAxis.getAxisMaximum() != null) {
            mXMax = mXAxis.getAxisMaximum();
        }
        if (mXMax <= mXMin) {
            mXMax = mXMin + 1f;
        }
        mLeftRange = yRange(mAxisLeft, yMin, yMax);
        // The right axis takes its range from every set too, and all bars and lines below are
        // scaled on the left range; the library scales each set by the axis it depends on.
        float[] rightRange = yRange(mAxisRight, yMin, yMax);
        List<Float> leftValues = yValues(mAxisLeft, mLeftRange), rightValues = yValues(mAxisRight, rightRange);
        List<String> leftLabels = new ArrayList<>(), rightLabels = new ArrayList<>();
        for (float v : leftValues) {
            leftLabels.add(formatter(mAxisLeft.getValueFormatter()).getAxisLabel(v, mAxisLeft));
        }
        for (float v : rightValues) {
            rightLabels.add(formatter(mAxisRight.getValueFormatter()).getAxisLabel(v, mAxisRight));
        }
        // X labels at whole steps; centered labels sit in the middle of their step.
        float range = (mXMax - mXMin) / mViewPortHandler.getScaleX();
        float step = (float) Math.max(Math.max(1, mXAxis.getGranularity()), Math.ceil(range / Math.max(1, mXAxis.getLabelCount())));
        List<Float> xValues = new ArrayList<>();
        List<String> xLabels = new ArrayList<>();
        for (float v = (float) Math.ceil(mXMin) + 0f; mXAxis.isCenterAxisLabelsEnabled() ? v < mXMax : v <= mXMax; v += step) {
            xValues.add(v);
            xLabels.add(formatter(mXAxis.getValueFormatter()).getAxisLabel(v, mXAxis));
        }
        mPaint.setTextSize(mXAxis.getTextSize());
        float textHeight = mPaint.getFontSpacing();
        float xLabelWidth = 0;
        for (String s : xLabels) {
            xLabelWidth = Math.max(xLabelWidth, mPaint.measureText(s));
        }
        double angle = Math.toRadians(mXAxis.getLabelRotationAngle());
        float xLabelHeight = mXAxis.isEnabled() ? (float) (Math.abs(xLabelWidth * Math.sin(angle))
                + Math.abs(textHeight * Math.cos(angle))) + mXAxis.getYOffset() : 0f;

        float pad = dp(10f);
        float top = mExtraOffsets[1] + pad, bottom = h - mExtraOffsets[3] - pad;
        mPaint.setTextSize(mLegend.getTextSize());
        float legendHeight = mLegend.getYOffset() + mPaint.getFontSpacing();
        if (mLegend.isEnabled() && !mLegend.isDrawInsideEnabled()) {
            if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                top += legendHeight;
            } else {
                bottom -= legendHeight;
            }
        }
        if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
            top += xLabelHeight;
        } else {
            bottom -= xLabelHeight;
        }
        mContent.set(mExtraOffsets[0] + pad + yLabelWidth(mAxisLeft, leftLabels), top,
                w - mExtraOffsets[2] - pad - yLabelWidth(mAxisRight, rightLabels), bottom);

        mPaint.setStyle(Paint.Style.FILL);
        if (mDrawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        drawYAxis(canvas, mAxisLeft, mLeftRange, leftValues, leftLabels, true);
        drawYAxis(canvas, mAxisRight, rightRange, rightValues, rightLabels, false);
        drawXAxis(canvas, xValues, xLabels, step, textHeight, angle);

        canvas.save();
        canvas.clipRect(mContent);
        drawBars(canvas, bars, false);
        drawLines(canvas, lines, false);
        canvas.restore();
        canvas.save();
        canvas.clipRect(mContent.left, 0, mContent.right, h);
        drawBars(canvas, bars, true);
        drawLines(canvas, lines, true);
        canvas.restore();

        mPaint.setShader(null);
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(mContent, mPaint);
        }
        drawLegend(canvas, w, h);
        drawDescription(canvas, w, h);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] range, List<Float> values, List<String> labels, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float x = left ? mContent.left : mContent.right;
        mPaint.setStrokeWidth(1f);
        for (int i = 0; i < values.size(); i++) {
            float y = py(values.get(i), range);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.GRAY);
                mPaint.setPathEffect(axis.getGridDashPathEffect());
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
                mPaint.setPathEffect(null);
            }
            mPaint.setColor(axis.getTextColor());
            mPaint.setTextSize(axis.getTextSize());
            mPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            canvas.drawText(labels.get(i), left ? x - axis.getXOffset() : x + axis.getXOffset(),
                    y + mPaint.getTextSize() / 3f, mPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        }
    }

    private void drawXAxis(Canvas canvas, List<Float> values, List<String> labels, float step, float textHeight, double angle) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        boolean bottom = mXAxis.getPosition() != XAxis.XAxisPosition.TOP;
        float axisY = bottom ? mContent.bottom : mContent.top;
        mPaint.setStrokeWidth(1f);
        mPaint.setTextSize(mXAxis.getTextSize());
        for (int i = 0; i < values.size(); i++) {
            float x = px(mXAxis.isCenterAxisLabelsEnabled() ? values.get(i) + step / 2f : values.get(i));
            if (x < mContent.left - 1f || x > mContent.right + 1f) {
                continue;
            }
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.GRAY);
                mPaint.setPathEffect(mXAxis.getGridDashPathEffect());
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
                mPaint.setPathEffect(null);
            }
            mPaint.setColor(mXAxis.getTextColor());
            float y = bottom ? axisY + mXAxis.getYOffset() + textHeight * 0.8f : axisY - mXAxis.getYOffset();
            if (angle == 0) {
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(labels.get(i), x, y, mPaint);
            } else {
                canvas.save();
                canvas.rotate(mXAxis.getLabelRotationAngle(), x, y);
                mPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(labels.get(i), x, y, mPaint);
                canvas.restore();
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(mContent.left, axisY, mContent.right, axisY, mPaint);
        }
    }

    private void drawValue(Canvas canvas, IDataSet<? extends Entry> set, float value, float x, float y) {
        mPaint.setShader(null);
        mPaint.setStyle(Paint.Style.FILL);
        // Values are always black here; the library colours them with the set's value text colour.
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(set.getValueTextSize());
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(formatter(set.getValueFormatter()).getFormattedValue(value), x, y - dp(4f), mPaint);
    }

    private void drawBars(Canvas canvas, BarData bars, boolean values) {
        if (bars == null) {
            return;
        }
        float half = bars.getBarWidth() / 2f;
        for (IBarDataSet set : bars.getDataSets()) {
            float base = py(0f, mLeftRange);
            int[] gradient = set.getGradientColor();
            int count = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float left = px(e.getX() - half), right = px(e.getX() + half), top = py(e.getY() * mPhaseY, mLeftRange);
                if (values) {
                    if (set.isDrawValuesEnabled()) {
                        drawValue(canvas, set, e.getY(), (left + right) / 2f, Math.min(top, base));
                    }
                    continue;
                }
                mPaint.setStyle(Paint.Style.FILL);
                if (mDrawBarShadow) {
                    mPaint.setShader(null);
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, mContent.top, right, mContent.bottom, mPaint);
                }
                mPaint.setColor(set.getColor(i));
                mPaint.setShader(gradient == null ? null
                        : new LinearGradient(0, base, 0, top, gradient[0], gradient[1], Shader.TileMode.CLAMP));
                canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), mPaint);
            }
        }
        mPaint.setShader(null);
    }

    private void drawLines(Canvas canvas, LineData lines, boolean values) {
        if (lines == null) {
            return;
        }
        for (ILineDataSet set : lines.getDataSets()) {
            int count = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            Path path = new Path();
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX()), y = py(e.getY() * mPhaseY, mLeftRange);
                if (values) {
                    if (set.isDrawValuesEnabled()) {
                        drawValue(canvas, set, e.getY(), x, y - dp(set.getCircleRadius()));
                    }
                } else if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            if (values) {
                continue;
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            // The whole line takes the set's first colour, where the library draws each segment in
            // its own colour when a set has several.
            mPaint.setColor(set.getColor(0));
            canvas.drawPath(path, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            // Circles are plain dots here; by default the library also draws a hole in each
            // circle.
            mPaint.setColor(set.getCircleColor());
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                canvas.drawCircle(px(e.getX()), py(e.getY() * mPhaseY, mLeftRange), dp(set.getCircleRadius()), mPaint);
            }
        }
        mPaint.setStrokeWidth(1f);
    }

    private void drawLegend(Canvas canvas, int w, int h) {
        if (!mLegend.isEnabled()) {
            return;
        }
        mPaint.setTextSize(mLegend.getTextSize());
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setStyle(Paint.Style.FILL);
        // Each legend form is as wide as the legend text size, where the library sizes forms by
        // the legend's own form size.
        float form = mLegend.getTextSize(), gap = dp(4f);
        List<IDataSet<? extends Entry>> sets = new ArrayList<>();
        float total = 0;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() != null && set.getLabel().length() > 0) {
                sets.add(set);
                total += form + gap + mPaint.measureText(set.getLabel()) + 2 * gap;
            }
        }
        float x = mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT ? mLegend.getXOffset()
                : w - mLegend.getXOffset() - total;
        float y = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP
                ? mLegend.getYOffset() + mPaint.getFontSpacing() : h - mLegend.getYOffset() - mPaint.descent();
        for (IDataSet<? extends Entry> set : sets) {
            mPaint.setColor(set.getColor(0));
            float cy = y - mPaint.getTextSize() / 3f;
            if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + form / 2f, cy, form / 2f, mPaint);
            } else if (mLegend.getForm() == Legend.LegendForm.LINE) {
                canvas.drawRect(x, cy - dp(1f), x + form, cy + dp(1f), mPaint);
            } else {
                canvas.drawRect(x, cy - form / 2f, x + form, cy + form / 2f, mPaint);
            }
            x += form + gap;
            mPaint.setColor(mLegend.getTextColor());
            canvas.drawText(set.getLabel(), x, y, mPaint);
            x += mPaint.measureText(set.getLabel()) + 2 * gap;
        }
    }

    private void drawDescription(Canvas canvas, int w, int h) {
        String text = mDescription.getText();
        if (!mDescription.isEnabled() || text == null || text.length() == 0) {
            return;
        }
        mPaint.setTextSize(mDescription.getTextSize());
        mPaint.setColor(mDescription.getTextColor());
        mPaint.setTextAlign(mDescription.getTextAlign());
        PointF p = mDescription.getPosition();
        canvas.drawText(text, p != null ? p.x : w - mDescription.getXOffset(),
                p != null ? p.y : h - mDescription.getYOffset(), mPaint);
    }
}
