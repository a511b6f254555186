/*
 * Wraps the default SPUtils store to read and write single flags, ids and strings under keys
 * chosen by the caller. It also checks a mobile-number pattern and formats either the current time
 * or a millisecond timestamp as date text. Every method is static and independent, and nothing is
 * kept besides the store.
 */
package com.norrinia.sdxpro.util;

import com.blankj.utilcode.util.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 保存数据到sp
 */
public class AppPreference {

    public static void setAppFlag(String key, boolean value) {
        SPUtils.getInstance().put(key, value);
    }

    public static boolean getAppFlag(String key) {
        return SPUtils.getInstance().getBoolean(key);
    }

    //userid
    public static void setUserId(String key, long value) {
        SPUtils.getInstance().put(key, value);
    }

    public static long getUserId(String key) {
        return SPUtils.getInstance().getLong(key);
    }

    public static void setQrTypeId(String key, int value) {
        SPUtils.getInstance().put(key, value);
    }

    /**
     * The value is stored as an int and widened to long when read.
     */
    public static long getQrTypeId(String key) {
        return SPUtils.getInstance().getInt(key);
    }

    public static void setCid(String key, String value) {
        SPUtils.getInstance().put(key, value);
    }

    public static String getCid(String key) {
        return SPUtils.getInstance().getString(key);
    }

    public static void setVideoFileName(String key, String value) {
        SPUtils.getInstance().put(key, value);
    }

    public static String getVideoFileName(String key) {
        return SPUtils.getInstance().getString(key);
    }

    /**
     * 判断是否是电话号码
     */
    public static boolean isCellphone(String str) {
        // Matches only eleven-character strings made of a listed three-character prefix starting
        // with 1, followed by eight digits. The pattern is compiled again on every call.
        Pattern p = Pattern.compile("^((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$");
        return p.matcher(str).matches();
    }

    public static String getCurrentDate() {
        // A new SimpleDateFormat is made on each call and uses the device's default time zone. The
        // result is year-month-day joined by dashes, the same text getFormatCurrentDates returns.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    public static String getFormatterDate(long time) {
        // time is milliseconds since the epoch, the same unit as System.currentTimeMillis().
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date curDate = new Date(time);
        return formatter.format(curDate);
    }


    public static String getFormatterDates(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
        Date curDate = new Date(time);
        return formatter.format(curDate);
    }


    public static String getFormatCurrentDates() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }
    public static String getFormat_CurrentDates() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }


    public static String getFormat_CurrentYearMonthDates() {
        // Gives six digits, four for the year and two for the month, with no separator.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMM");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

}
