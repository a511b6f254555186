// Stand-in for MPAndroidChart 3.0's com.github.mikephil.charting.components.Legend (not served by
// any registry here): the chart draws no legend, so turning it off changes nothing.
package com.github.mikephil.charting.components;

public class Legend {

    public void setEnabled(boolean enabled) {
        // Not drawn here.
    }
}
