// Stand-in for AndroidUtilCode's com.blankj.utilcode.util.SPUtils: one SharedPreferences file
// ("spUtils"). A missing key reads as false, -1 or "".
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SPUtils {

    private final SharedPreferences mSp;

    private SPUtils(SharedPreferences sp) {
        mSp = sp;
    }

    public static SPUtils getInstance() {
        // This stub builds a new wrapper on every call, where AndroidUtilCode caches one instance
        // per file name; both read and write the same "spUtils" file.
        return new SPUtils(Utils.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE));
    }

    public void put(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, long value) {
        mSp.edit().putLong(key, value).apply();
    }

    public void put(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    public void put(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return mSp.getBoolean(key, false);
    }

    public long getLong(String key) {
        return mSp.getLong(key, -1L);
    }

    public int getInt(String key) {
        return mSp.getInt(key, -1);
    }

    public String getString(String key) {
        return mSp.getString(key, "");
    }
}
