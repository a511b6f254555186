package com.norrinia.sdxpro.util;

import android.os.Build;

/**
 * Facts about the device, sent to the server as "phoneModel".
 */
public class SystemUtils {

    private static final SystemUtils INSTANCE = new SystemUtils();

    private SystemUtils() {
    }

    public static SystemUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Maker and model, e.g. "Xiaomi MI 8".
     */
    public String getDevice() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
