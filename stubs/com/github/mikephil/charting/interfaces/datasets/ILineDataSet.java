// Stand-in for MPAndroidChart 3.0's com.github.mikephil.charting.interfaces.datasets.ILineDataSet
// (not served by any registry here): what the chart reads from a line data set to draw it.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {

    int getEntryCount();

    Entry getEntryForIndex(int index);

    /** Line colour. */
    int getColor();

    int getCircleColor();

    /** Circle radius in dp. */
    float getCircleRadius();

    boolean isDrawFilledEnabled();

    /** Drawn under the line when filling is enabled; may be null. */
    Drawable getFillDrawable();
}
