package com.norrinia.sdxpro;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.norrinia.sdxpro.util.BaiduMapUtils;

import java.io.File;

/**
 * The application: the backend address, the main-thread handler, the last location fix and the
 * folder for downloaded videos.
 */
public class ExampleApplication extends Application {

    /**
     * Base address of the backend, ending in "/". Read once, from the system property
     * "backend.url", when this class loads (Constant builds its URLs from it when it loads).
     */
    public static String HOST_URL = readHostUrl();

    /**
     * Written by BaiduMapUtils on every location callback.
     */
    public static double latitude;
    public static double longitude;

    /**
     * Folder of the downloaded teaching videos, ending in a separator.
     */
    public static String videoFilePath;

    private static ExampleApplication sApplication;
    private static Handler sHandler;

    private static String readHostUrl() {
        String url = System.getProperty("backend.url", "http://127.0.0.1:8089/");
        return url.endsWith("/") ? url : url + "/";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        OkGo.getInstance().init(this);
        File videoDir = getExternalFilesDir("video");
        if (videoDir == null) {
            videoDir = new File(getFilesDir(), "video");
        }
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }
        videoFilePath = videoDir.getAbsolutePath() + File.separator;
        // Location options must be set before MainActivity starts the first fix.
        BaiduMapUtils.getInstance().initBaiduMap();
    }

    public static Application getApplication() {
        return sApplication;
    }

    /**
     * A handler on the main thread.
     */
    public static Handler getHandler() {
        Looper mainLooper = Looper.getMainLooper();
        if (sHandler == null || sHandler.getLooper() != mainLooper) {
            sHandler = new Handler(mainLooper);
        }
        return sHandler;
    }
}
