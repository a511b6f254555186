// Stand-in for MPAndroidChart 3.0's com.github.mikephil.charting.components.Description (not served
// by any registry here): the chart draws no description text, so turning it off changes nothing.
package com.github.mikephil.charting.components;

public class Description {

    public void setEnabled(boolean enabled) {
        // Not drawn here.
    }
}
