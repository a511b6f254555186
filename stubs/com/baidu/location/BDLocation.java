// Stand-in for the Baidu location SDK's com.baidu.location.BDLocation (an outside service): one fix.
package com.baidu.location;

public class BDLocation {

    private double mLatitude = Double.MIN_VALUE;
    private double mLongitude = Double.MIN_VALUE;

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }
}
