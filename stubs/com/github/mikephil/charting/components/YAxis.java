// Stand-in for MPAndroidChart 3.0's com.github.mikephil.charting.components.YAxis (not served by
// any registry here): a vertical axis. The left one's minimum and maximum, when set, fix the value
// range the chart maps onto its height; otherwise the data's own range is used.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private float mAxisMinimum;
    private float mAxisMaximum;
    private boolean mCustomMinimum;
    private boolean mCustomMaximum;

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
        mCustomMinimum = true;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
        mCustomMaximum = true;
    }

    /** The set minimum, or dataMin when none was set. */
    public float getAxisMinimum(float dataMin) {
        return mCustomMinimum ? mAxisMinimum : dataMin;
    }

    /** The set maximum, or dataMax when none was set. */
    public float getAxisMaximum(float dataMax) {
        return mCustomMaximum ? mAxisMaximum : dataMax;
    }

    /** The chart draws no zero line. */
    public void setDrawZeroLine(boolean enabled) {
    }

    /** The chart has no limit lines. */
    public void setDrawLimitLinesBehindData(boolean enabled) {
    }
}
