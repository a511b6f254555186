package com.norrinia.sdxpro.util;

import android.util.Log;

/**
 * Debug logging to logcat.
 */
public class AppLogger {

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
