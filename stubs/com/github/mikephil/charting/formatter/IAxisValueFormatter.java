// Stand-in for MPAndroidChart 3.0's com.github.mikephil.charting.formatter.IAxisValueFormatter (not
// served by any registry here): turns an axis value into the label drawn for it.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
