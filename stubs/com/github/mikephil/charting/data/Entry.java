// Stand-in for MPAndroidChart 3.0's com.github.mikephil.charting.data.Entry (not served by any
// registry here): one point of a data set.
package com.github.mikephil.charting.data;

public class Entry {

    private final float mX;
    private final float mY;

    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
