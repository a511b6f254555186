/*
 * Keeps one shared Baidu LocationClient and uses it to get a single valid position fix.
 * getInstance builds the client on first use and registers the inner listener. initBaiduMap sets
 * the client's options and should run before startLocation. Every fix is written to the
 * ExampleApplication latitude and longitude fields, and the first one with non-zero, non-sentinel
 * coordinates is passed to the caller's listener and stops the client.
 */
package com.norrinia.sdxpro.util;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.norrinia.sdxpro.ExampleApplication;

/**
 * 百度地图工具类
 */
public class BaiduMapUtils {

    private LocationClient                mLocationClient         = null;
    /**
     * Set by startLocation(listener) and never cleared, so a later plain startLocation() still
     * reports to the same listener.
     */
    private OnLocationListener            locationListener;
    private static volatile BaiduMapUtils INSTANCE                = null;                                  //单例

    private BaiduMapUtils() {
        mLocationClient = new LocationClient(ExampleApplication.getApplication());
        MyLocationListener myListener = new MyLocationListener();
        //注册监听函数
        mLocationClient.registerLocationListener(myListener);
    }


    /**
     * Double-checked locking on the volatile field ensures the instance is built only once, even
     * if several threads call this at the same time on first use.
     */
    public static BaiduMapUtils getInstance() {
        if (INSTANCE == null) {
            synchronized (BaiduMapUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BaiduMapUtils();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The options take effect only through setLocOption at the end. With a 1000 ms scan span the
     * client keeps requesting fixes until the listener stops it.
     */
    public void initBaiduMap() {
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；

        option.setCoorType("bd09ll");
        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

        option.setScanSpan(1000);
        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效

        option.setOpenGps(true);
        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true

        option.setLocationNotify(true);
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false

        option.setIgnoreKillProcess(false);
        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)

        option.SetIgnoreCacheException(false);
        //可选，设置是否收集Crash信息，默认收集，即参数为false

        option.setWifiCacheTimeOut(2000);
        //可选
        //如果设置了该接口，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位

        option.setEnableSimulateGps(false);
        //可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false

        mLocationClient.setLocOption(option);
    }

    public interface OnLocationListener {
        void onReceiveLocation(BDLocation location);
        void getLocationSucc();
    }

    public void startLocation() {
        if (mLocationClient != null) {
            mLocationClient.start();
        }
    }

    public void startLocation(OnLocationListener locationListener) {
        if (mLocationClient != null) {
            mLocationClient.start();
            this.locationListener = locationListener;
        }
    }

    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    private class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            ExampleApplication.latitude = location.getLatitude();    //获取纬度信息
            ExampleApplication.longitude = location.getLongitude();    //获取经度信息
            // Double.MIN_VALUE or zero in either coordinate counts as no fix. In that case the
            // global fields are still overwritten, but nothing is forwarded and the client keeps
            // running.
            if (ExampleApplication.latitude != Double.MIN_VALUE && ExampleApplication.longitude != Double.MIN_VALUE
                    && ExampleApplication.latitude != 0 && ExampleApplication.longitude != 0) {
                if (locationListener != null) {
                    locationListener.onReceiveLocation(location);
                    locationListener.getLocationSucc();
                }
                // Stopping after the first valid fix means each start forwards at most one
                // location.
                stopLocation();
            }
        }
    }
}
