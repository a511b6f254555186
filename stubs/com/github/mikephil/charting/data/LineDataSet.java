// Stand-in for MPAndroidChart 3.0's com.github.mikephil.charting.data.LineDataSet (not served by any
// registry here): the entries of one line with its colour, circle colour/radius and fill drawable.
// It keeps the caller's list, as the library does. Setters for things the chart does not draw
// (icons, highlight lines, circle holes, value text, legend form) do nothing.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {

    private List<Entry> mValues;
    private int mColor = Color.DKGRAY;
    private int mCircleColor = Color.DKGRAY;
    private float mCircleRadius = 4f;
    private boolean mDrawFilled;
    private Drawable mFillDrawable;

    /** The label names the set in a legend, which the chart does not draw. */
    public LineDataSet(List<Entry> values, String label) {
        setValues(values);
    }

    /** Replaces the entries with the given list (null means none). */
    public void setValues(List<Entry> values) {
        mValues = values != null ? values : new ArrayList<Entry>();
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return mValues.get(index);
    }

    public void setColor(int color) {
        mColor = color;
    }

    @Override
    public int getColor() {
        return mColor;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    @Override
    public int getCircleColor() {
        return mCircleColor;
    }

    public void setCircleRadius(float radiusDp) {
        mCircleRadius = radiusDp;
    }

    @Override
    public float getCircleRadius() {
        return mCircleRadius;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

    @Override
    public Drawable getFillDrawable() {
        return mFillDrawable;
    }

    public void setDrawIcons(boolean enabled) {
        // Not drawn or handled here.
    }

    public void setDrawHighlightIndicators(boolean enabled) {
        // Not drawn or handled here.
    }

    public void setHighLightColor(int color) {
        // Not drawn or handled here.
    }

    public void setDrawCircleHole(boolean enabled) {
        // Not drawn or handled here.
    }

    public void setValueTextSize(float sizeDp) {
        // Not drawn or handled here.
    }

    public void setFormLineWidth(float widthDp) {
        // Not drawn or handled here.
    }
}
