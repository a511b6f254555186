/*
 * Integer request codes that tell apart the results of taking, picking and cropping a photo, crop
 * errors, and scans.
 */
package com.norrinia.sdxpro.camera;

public class RequestCodes {
    public static final int TAKE_PHOTO = 4;
    public static final int PICK_PHOTO = 5;
    public static final int CROP_PHOTO = 69;
    public static final int CROP_ERROR = 96;
    public static final int SCAN = 7;
}
