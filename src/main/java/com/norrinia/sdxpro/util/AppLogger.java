package com.norrinia.sdxpro.util;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * Debug logging to logcat.
 */
public class AppLogger {

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * A JSON text, indented; a text that is not JSON is logged as it is.
     */
    public static void json(String tag, String json) {
        String shown;
        try {
            shown = JSON.toJSONString(JSON.parse(json), SerializerFeature.PrettyFormat);
        } catch (JSONException e) {
            shown = json;
        }
        Log.d(tag, String.valueOf(shown));
    }
}
