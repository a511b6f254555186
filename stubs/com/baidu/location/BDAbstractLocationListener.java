// Stand-in for the Baidu location SDK's com.baidu.location.BDAbstractLocationListener (an outside service).
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    /** Called on the main thread. */
    public abstract void onReceiveLocation(BDLocation location);
}
