/*
 * Gates four BaseActivity actions behind runtime permissions. Each ...WithPermissionCheck method
 * runs its action directly when all its permissions are already held. Otherwise it asks the system
 * using its own request code. The system's answer must then be passed to
 * onRequestPermissionsResult, where that code routes to the action or to its Denied callback. The
 * class holds only constants and static methods, and its constructor is private.
 */
package com.norrinia.sdxpro.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class BaseActivityPermissionsDispatcher {
    /**
     * Request codes 0 to 3 tell permission answers apart in onRequestPermissionsResult. They are a
     * separate channel from startActivityForResult codes, which come back through
     * onActivityResult.
     */
    private static final int REQUEST_STARTCAMERAANDFILE = 0;
    /**
     * Each permission set pairs with the REQUEST_ code declared just above it.
     */
    private static final String[] PERMISSION_STARTCAMERAANDFILE = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int REQUEST_STARTFILEANDPHONE = 1;
    /**
     * All five must be granted, so refusing only one location permission still routes to
     * startFileAndPhoneDenied.
     */
    private static final String[] PERMISSION_STARTFILEANDPHONE = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE","android.permission.ACCESS_FINE_LOCATION"
            ,"android.permission.ACCESS_COARSE_LOCATION"};
    private static final int REQUEST_STARTLOCATIONPERMISSION = 2;
    private static final String[] PERMISSION_STARTLOCATIONPERMISSION = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
    private static final int REQUEST_STARTSTORAGEFILE = 3;
    private static final String[] PERMISSION_STARTSTORAGEFILE = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private BaseActivityPermissionsDispatcher() {
    }
    /**
     * Runs the target action at once if every listed permission is already held. Otherwise it asks
     * the system, and the answer is routed back through onRequestPermissionsResult with
     * REQUEST_STARTSTORAGEFILE.
     */
    static void startStorageFileWithPermissionCheck(BaseActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTSTORAGEFILE)) {
            target.startStorageFile();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTSTORAGEFILE, REQUEST_STARTSTORAGEFILE);
        }
    }


    /**
     * With the camera permission and both storage permissions already held, startCameraAndFile
     * runs synchronously. Otherwise it runs only after the system dialog answers with code 0.
     */
    static void startCameraAndFileWithPermissionCheck(BaseActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAMERAANDFILE)) {
            target.startCameraAndFile();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERAANDFILE, REQUEST_STARTCAMERAANDFILE);
        }
    }

    static void startFileAndPhoneWithPermissionCheck(BaseActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTFILEANDPHONE)) {
            target.startFileAndPhone();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTFILEANDPHONE, REQUEST_STARTFILEANDPHONE);
        }
    }

    static void startLocationPermissionWithPermissionCheck(BaseActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTLOCATIONPERMISSION)) {
            target.startLocationPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTLOCATIONPERMISSION, REQUEST_STARTLOCATIONPERMISSION);
        }
    }

    /**
     * Expects the grant results of a request made by this class. verifyPermissions treats the
     * batch as granted only when every result is a grant, so one refusal among several permissions
     * calls the Denied method. A granted request runs the same action the check method would have
     * run directly.
     */
    static void onRequestPermissionsResult(BaseActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case REQUEST_STARTCAMERAANDFILE:
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.startCameraAndFile();
                } else {
                    target.startCameraAndFileDenied();
                }
                break;
            case REQUEST_STARTFILEANDPHONE:
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.startFileAndPhone();
                } else {
                    target.startFileAndPhoneDenied();
                }
                break;
            case REQUEST_STARTLOCATIONPERMISSION:
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.startLocationPermission();
                } else {
                    target.startLocationDenied();
                }
                break;
            case REQUEST_STARTSTORAGEFILE:
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.startStorageFile();
                } else {
                    target.startStorageFileDenied();
                }
                break;
            // Unknown codes are ignored, which leaves permission requests made elsewhere to other
            // handlers.
            default:
                break;
        }

    }

}
