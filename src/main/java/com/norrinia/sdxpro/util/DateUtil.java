package com.norrinia.sdxpro.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers for the history chart. Day strings are "yyyy-MM-dd", in the default time zone.
 */
public class DateUtil {

    private static final String DAY_FORMAT = "yyyy-MM-dd";

    /**
     * The day before the given day, e.g. "2024-03-01" gives "2024-02-29".
     */
    public static String getSpecifiedDayBefore(String specifiedDay) {
        return addDays(specifiedDay, -1);
    }

    /**
     * The day after the given day, e.g. "2024-02-29" gives "2024-03-01".
     */
    public static String getSpecifiedDayAfter(String specifiedDay) {
        return addDays(specifiedDay, 1);
    }

    /**
     * Milliseconds of the start of the given "yyyy-MM-dd" day, or 0 if it does not parse.
     */
    public static long parse_yyyyMMdd_DateToLong(String date) {
        try {
            return new SimpleDateFormat(DAY_FORMAT).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * "MM月dd日", e.g. "03月01日".
     */
    public static String formatMMddChinese(long time) {
        return new SimpleDateFormat("MM月dd日").format(new Date(time));
    }

    /**
     * "yyyy年MM月dd日", e.g. "2023年12月31日".
     */
    public static String formatyyyyMMddChinese(long time) {
        return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(time));
    }

    private static String addDays(String specifiedDay, int days) {
        SimpleDateFormat format = new SimpleDateFormat(DAY_FORMAT);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(specifiedDay));
        } catch (ParseException e) {
            return specifiedDay;
        }
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format.format(calendar.getTime());
    }
}
