/*
 * Builds date strings relative to today for requests and titles. getDay shifts the current date by
 * a day offset, format renders it in a pattern, and WEEKS maps the weekday to a label. Each call
 * reads the clock anew, so results change across midnight.
 */
package com.melvavo.wwesports.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期工具：请求用 yyyy-MM-dd，标题用 MM-dd
 */
public class GetDateUtil {

    /**
     * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK, which runs from SUNDAY (1) to SATURDAY
     * (7).
     */
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 今天之后第day天的日期
     */
    private static Calendar getDay(int day) {
        Calendar calendar = Calendar.getInstance();
        // add rolls months and years over, so 31 January plus 1 gives 1 February; negative offsets
        // go back.
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return calendar;
    }

    private static String format(int day, String pattern) {
        // A new SimpleDateFormat per call, since that class is not thread-safe; Locale.CHINA fixes
        // the formatting locale whatever the device setting.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(getDay(day).getTime());
    }

    //今天 yyyy-MM-dd
    public static String getTodayTime() {
        return format(0, "yyyy-MM-dd");
    }

    //明天 yyyy-MM-dd
    public static String getTomorrowTime() {
        return format(1, "yyyy-MM-dd");
    }

    //后天 yyyy-MM-dd
    public static String getAfterTomorrowTime() {
        return format(2, "yyyy-MM-dd");
    }

    //明天 MM-dd，标签标题用
    public static String getTomorrowDate() {
        return format(1, "MM-dd");
    }

    //后天 MM-dd，标签标题用
    public static String getAfterTomorrowDate() {
        return format(2, "MM-dd");
    }

    //赛事页标题日期 yyyy年MM月dd日
    public static String getGamePlayDate(int day) {
        return format(day, "yyyy年MM月dd日");
    }

    //赛事请求日期 yyyy-MM-dd
    public static String getGamePlayRequestDate(int day) {
        return format(day, "yyyy-MM-dd");
    }

    //星期 周一...周日
    public static String getGamePlayWeek(int day) {
        // A Wednesday gives DAY_OF_WEEK 4; minus SUNDAY (1) that is index 3, 周三.
        return WEEKS[getDay(day).get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY];
    }

    //日期 MM-dd
    public static String getGamePlayDay(int day) {
        return format(day, "MM-dd");
    }
}
