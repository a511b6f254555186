/*
 * Distinct integer request codes for taking, picking, scanning and cropping photos, plus a crop
 * error.
 */
package com.norrinia.sdxpro.fragment.home.scan;

public class RequestCodes {
    public static final int TAKE_PHOTO = 4;
    public static final int PICK_PHOTO = 5;
    public static final int SCAN = 7; // 扫描
    public static final int CROP_PHOTO = 69;
    public static final int CROP_ERROR = 96;
}
