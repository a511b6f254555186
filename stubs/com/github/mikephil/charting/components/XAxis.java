// Stand-in for MPAndroidChart 3.0's com.github.mikephil.charting.components.XAxis (not served by
// any registry here): the horizontal axis, whose labels the chart draws along the bottom.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private boolean mAvoidFirstLastClipping;

    /** The labels are always drawn at the bottom. */
    public void setPosition(XAxisPosition position) {
    }

    /** When set, the first and last labels are shifted inside the view instead of centred on their point. */
    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return mAvoidFirstLastClipping;
    }
}
