// Stand-in for MPAndroidChart 3.0's com.github.mikephil.charting.data.LineData (not served by any
// registry here): the data sets a LineChart draws, with the x and y range over all their entries.
// notifyDataChanged recomputes that range after a set's entries were replaced.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    private final List<ILineDataSet> mDataSets;
    private int mEntryCount;
    private float mXMin;
    private float mXMax;
    private float mYMin;
    private float mYMax;

    public LineData(List<ILineDataSet> dataSets) {
        mDataSets = dataSets != null ? dataSets : new ArrayList<ILineDataSet>();
        notifyDataChanged();
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    /** The data set at index, or null when there is none. */
    public ILineDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    /** Recomputes the entry count and the x/y range from the data sets' current entries. */
    public void notifyDataChanged() {
        mEntryCount = 0;
        mXMin = mYMin = Float.MAX_VALUE;
        mXMax = mYMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mDataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                mXMin = Math.min(mXMin, e.getX());
                mXMax = Math.max(mXMax, e.getX());
                mYMin = Math.min(mYMin, e.getY());
                mYMax = Math.max(mYMax, e.getY());
                mEntryCount++;
            }
        }
        if (mEntryCount == 0) {
            mXMin = mXMax = mYMin = mYMax = 0f;
        }
    }

    public int getEntryCount() {
        return mEntryCount;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }

    /** The chart draws no value labels. */
    public void setDrawValues(boolean enabled) {
    }
}
