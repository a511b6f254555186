// Stand-in for MPAndroidChart 3.0's com.github.mikephil.charting.components.Legend (not served by
// any registry here): only the on/off flag; the chart draws no legend.
package com.github.mikephil.charting.components;

public class Legend {

    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
