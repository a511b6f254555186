// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient (an outside service, with
// native code). After start() it reports, on the main thread, the last known location of Android's
// GPS or network provider, or else the system properties location.lat / location.lng when set;
// again every scanSpan ms (1000 or more) while started. Coordinates are passed on unconverted.
// Nothing is reported while no location is known.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mLocate = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            BDLocation location = currentLocation();
            if (location != null) {
                for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(location);
                }
                if (mStarted && mOption.scanSpan >= 1000) {
                    mHandler.postDelayed(this, mOption.scanSpan);
                }
            }
        }
    };

    public LocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            mOption = option;
        }
    }

    public void start() {
        mStarted = true;
        mHandler.removeCallbacks(mLocate);
        mHandler.post(mLocate);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mLocate);
    }

    private BDLocation currentLocation() {
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                try {
                    Location last = lm.getLastKnownLocation(provider);
                    if (last != null) {
                        return location(last.getLatitude(), last.getLongitude());
                    }
                } catch (RuntimeException ignored) {
                    // no permission or no such provider
                }
            }
        }
        String lat = System.getProperty("location.lat");
        String lng = System.getProperty("location.lng");
        if (lat != null && lng != null) {
            try {
                return location(Double.parseDouble(lat), Double.parseDouble(lng));
            } catch (NumberFormatException ignored) {
                return null;
            }
        }
        return null;
    }

    private static BDLocation location(double latitude, double longitude) {
        BDLocation location = new BDLocation();
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
