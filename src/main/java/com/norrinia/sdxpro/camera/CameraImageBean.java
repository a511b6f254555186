package com.norrinia.sdxpro.camera;

import android.net.Uri;

/**
 * Remembers where the camera was told to save the photo, for the crop step after it returns.
 */
public class CameraImageBean {

    private static final CameraImageBean INSTANCE = new CameraImageBean();

    private Uri mPath = null;

    private CameraImageBean() {
    }

    public static CameraImageBean getInstance() {
        return INSTANCE;
    }

    public Uri getPath() {
        return mPath;
    }

    public void setPath(Uri path) {
        this.mPath = path;
    }
}
