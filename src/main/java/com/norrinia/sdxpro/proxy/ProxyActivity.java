package com.norrinia.sdxpro.proxy;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.norrinia.sdxpro.activity.BaseActivity;

/**
 * Base of the other version's activities, on the program's BaseActivity: a translucent status bar
 * where a screen asks for one, and runtime permissions through ProxyActivityPermissionsDispatcher.
 */
public class ProxyActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (translucentStatusBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public boolean translucentStatusBar() {
        return false;
    }

    /**
     * Fine location, then locationPermission().
     */
    public void startLocationWithCheck() {
        ProxyActivityPermissionsDispatcher.startLocationWithPermissionCheck(this);
    }

    /**
     * Camera and storage, then cameraAndFilePermission() or cameraAndFileDenied().
     */
    @Override
    public void startCameraAndFileWithCheck() {
        ProxyActivityPermissionsDispatcher.startCameraAndFileWithPermissionCheck(this);
    }

    /**
     * Only this dispatcher's requests: these screens never ask through BaseActivity's, whose
     * request codes are the same numbers.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        ProxyActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void startCamera() {
        cameraPermission();
    }

    void startCameraDenied() {
        showToast("没有相机权限，无法使用该功能");
    }

    void startLocation() {
        locationPermission();
    }

    void startCameraAndFile() {
        cameraAndFilePermission();
    }

    void startCameraAndFileDenied() {
        cameraAndFileDenied();
    }

    /**
     * No screen asks for this set; granting it needs nothing further.
     */
    void startFileAndPhoneAndLocation() {
    }

    void startFileAndPhoneAndLocationDenied() {
    }

    protected void cameraPermission() {
    }
}
