// Stand-in for MPAndroidChart 3.1.0 (not served here): only the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected ValueFormatter mFormatter;
    protected int mLabelCount = 6;
    protected float mGranularity;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawGridLines = true;
    protected DashPathEffect mGridDash;
    protected boolean mCenterAxisLabels;
    protected Float mAxisMinimum;
    protected Float mAxisMaximum;

    public void setValueFormatter(ValueFormatter f) {
        mFormatter = f;
    }

    public ValueFormatter getValueFormatter() {
        return mFormatter;
    }

    /**
     * The count is stored unclamped here, while MPAndroidChart limits it to between 2 and 25.
     */
    public void setLabelCount(int count) {
        mLabelCount = count;
    }

    /**
     * The force flag is ignored here, while MPAndroidChart then draws exactly count labels.
     */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    /**
     * MPAndroidChart also enables granularity here; this stub only stores the value.
     */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDash;
    }

    public void setCenterAxisLabels(boolean enabled) {
        mCenterAxisLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return mCenterAxisLabels;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    // Null when the range comes from the data.
    public Float getAxisMinimum() {
        return mAxisMinimum;
    }

    public Float getAxisMaximum() {
        return mAxisMaximum;
    }
}
