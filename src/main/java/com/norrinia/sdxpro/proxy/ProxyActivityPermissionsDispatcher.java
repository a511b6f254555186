/*
 * Gates four actions of ProxyActivity behind Android runtime permissions. Each
 * ...WithPermissionCheck method runs its action at once when every permission in its array is
 * already held, and otherwise asks the system for them under a request code. The system answers
 * asynchronously, and onRequestPermissionsResult maps that code back to the action or to its
 * denied handler. Each request code must stay paired with one permission array and one case in the
 * switch.
 */
package com.norrinia.sdxpro.proxy;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ProxyActivityPermissionsDispatcher {
    /**
     * Request codes are the only link between a request and its later result, so they must be
     * distinct; a reused value would send results to the first matching case.
     */
    private static final int REQUEST_STARTCAMERA = 0;
    private static final int REQUEST_STARTCAMERAANDFILE = 1;
    private static final int REQUEST_STARTFILEANDPHONEANDLOCATION = 2;
    private static final int REQUEST_STARTLOCATION = 3;
    private static final String[] PERMISSION_STARTCAMERA = new String[]{android.Manifest.permission.CAMERA};
    /**
     * Camera plus both storage permissions; the action runs only when all three are held or
     * granted.
     */
    private static final String[] PERMISSION_STARTCAMERAANDFILE = new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] PERMISSION_STARTFILEANDPHONEANDLOCATION = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.ACCESS_FINE_LOCATION};
    private static final String[] PERMISSION_STARTLOCATION = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Private constructor: the class only holds static helpers.
     */
    private ProxyActivityPermissionsDispatcher() {
    }

    /**
     * Example: with camera already granted, startCamera runs synchronously; otherwise nothing runs
     * now, and the action happens later through onRequestPermissionsResult with code 0.
     */
    static void startCameraWithPermissionCheck(ProxyActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAMERA)) {
            target.startCamera();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
        }
    }

    static void startLocationWithPermissionCheck(ProxyActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTLOCATION)) {
            target.startLocation();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTLOCATION, REQUEST_STARTLOCATION);
        }
    }

    static void startCameraAndFileWithPermissionCheck(ProxyActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAMERAANDFILE)) {
            target.startCameraAndFile();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERAANDFILE, REQUEST_STARTCAMERAANDFILE);
        }
    }

    static void startFileAndPhoneAndLocationWithPermissionCheck(ProxyActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTFILEANDPHONEANDLOCATION)) {
            target.startFileAndPhoneAndLocation();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTFILEANDPHONEANDLOCATION, REQUEST_STARTFILEANDPHONEANDLOCATION);
        }
    }

    /**
     * grantResults follows the order of the requested array, and verifyPermissions decides whether
     * every entry is granted, so one denial out of three goes to the denied handler. Codes not
     * listed match no case and do nothing.
     */
    static void onRequestPermissionsResult(ProxyActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTCAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startCamera();
                } else {
                    target.startCameraDenied();
                }
                break;
            case REQUEST_STARTCAMERAANDFILE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startCameraAndFile();
                } else {
                    target.startCameraAndFileDenied();
                }
                break;
            case REQUEST_STARTFILEANDPHONEANDLOCATION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startFileAndPhoneAndLocation();
                } else {
                    target.startFileAndPhoneAndLocationDenied();
                }
                break;
            // Unlike the other cases, a refused location request triggers no callback on the
            // target.
            case REQUEST_STARTLOCATION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startLocation();
                }
                break;
        }
    }
}
