// Stand-in for the Baidu location SDK's com.baidu.location.LocationClientOption (an outside
// service). Only the scan span changes what the stand-in client does; the rest is kept as given.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    boolean openGps;
    boolean locationNotify;
    boolean ignoreKillProcess = true;
    boolean ignoreCacheException;
    int wifiCacheTimeOut;
    boolean enableSimulateGps;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setCoorType(String type) {
        coorType = type;
    }

    /** 0 locates once; 1000 ms or more locates again at that interval while started. */
    public void setScanSpan(int span) {
        scanSpan = span;
    }

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    public void setLocationNotify(boolean notify) {
        locationNotify = notify;
    }

    public void setIgnoreKillProcess(boolean ignore) {
        ignoreKillProcess = ignore;
    }

    public void SetIgnoreCacheException(boolean ignore) {
        ignoreCacheException = ignore;
    }

    public void setWifiCacheTimeOut(int timeOut) {
        wifiCacheTimeOut = timeOut;
    }

    public void setEnableSimulateGps(boolean enable) {
        enableSimulateGps = enable;
    }
}
