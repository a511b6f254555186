// Stand-in for MPAndroidChart 3.0's com.github.mikephil.charting.listener.OnChartValueSelectedListener
// (not served by any registry here): told which entry a tap on the chart selected.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, Highlight h);

    /** A tap found no entry to select (the chart has no data). */
    void onNothingSelected();
}
