// Part of the stand-in for AndroidUtilCode (com.blankj.utilcode.util): the running Application,
// found through ActivityThread so the app needs no init call.
package com.blankj.utilcode.util;

import android.app.Application;

final class Utils {

    private Utils() {
    }

    static Application getApp() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                return (Application) app;
            }
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
        throw new IllegalStateException("no application");
    }
}
