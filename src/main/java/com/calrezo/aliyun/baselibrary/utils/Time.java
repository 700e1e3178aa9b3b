package com.calrezo.aliyun.baselibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间格式转换（本地时区）
 */
public class Time {

    public static String dateToString(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static String longToString(long time, String format) throws ParseException {
        return dateToString(longToDate(time, format), format);
    }

    /**
     * The time cut to the precision of format: 1690000123456 with "yyyy-MM-dd" gives that day's
     * local midnight.
     */
    public static Date longToDate(long time, String format) throws ParseException {
        return stringToDate(dateToString(new Date(time), format), format);
    }

    public static Date stringToDate(String time, String format) throws ParseException {
        return new SimpleDateFormat(format, Locale.getDefault()).parse(time);
    }

    public static long stringToLong(String time, String format) throws ParseException {
        return stringToDate(time, format).getTime();
    }

    /**
     * A GMT millisecond time (the cloud's gmtCreate) as local text.
     */
    public static String getGMTTimeStr(long gmtTime, String format) {
        return dateToString(new Date(gmtTime), format);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" in UTC to the same format in the local zone. Text that does not
     * parse (or null) is returned unchanged.
     */
    public static String utc2Local(String utcTime) {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        try {
            SimpleDateFormat utc = new SimpleDateFormat(pattern, Locale.getDefault());
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            return dateToString(utc.parse(utcTime), pattern);
        } catch (Exception e) {
            return utcTime;
        }
    }
}
