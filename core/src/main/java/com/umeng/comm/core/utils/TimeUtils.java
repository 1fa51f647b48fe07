/*
 * Turns server time strings and Dates into short display labels and parses time strings to epoch
 * millis. Strings are tried first as "yyyy-MM-dd HH:mm:ss", then without the space. A parsed Date
 * goes through format(Date), which uses calendar comparisons against the current time to choose a
 * relative label, a day label with the clock, or a dated form. Parsing for getTime goes through
 * one SimpleDateFormat per thread, whose pattern is switched on each use.
 */
package com.umeng.comm.core.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    public static final long ONE_SECOND = 1000;
    public static final long ONE_MINUTE = 60 * ONE_SECOND;
    public static final long ONE_HOUR = 60 * ONE_MINUTE;
    public static final long ONE_DAY = 24 * ONE_HOUR;
    public static final int ONE_YEAR_DAYS = 365;

    /**
     * These labels are public and non-final, so changing them alters every later output.
     */
    public static String JUST_NOW = "刚刚";
    public static String MINUTE_AGO = "分钟前";
    public static String HOUR_AGO = "小时前";
    public static String YESTERDAY = "昨天 ";
    public static String THE_DAY_BEFORE_YESTERDAY = "前天 ";

    private static String fullPattern = "yyyy-MM-dd HH:mm:ss";
    private static String compactPattern = "yyyy-MM-ddHH:mm:ss";

    private static ThreadLocal<SimpleDateFormat> formatHolder = new ThreadLocal<SimpleDateFormat>();

    /**
     * Formats the given time string for display.
     * 
     * @param time
     * @return
     */
    public static String format(String time) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(time)) {
            return time;
        }

        SimpleDateFormat format = null;
        try {
            // Uses a fresh instance rather than the per-thread formatter, so no shared pattern is
            // touched here.
            format = (SimpleDateFormat) SimpleDateFormat.getInstance();
            format.applyPattern(fullPattern);
            return format(format.parse(time));
        } catch (Exception e) {
            Log.d("time", "time exception");
            // Fallback for strings without the space, such as "2024-05-0110:20:30". If that also
            // fails, the original string is returned as is.
            Date parseAltDate = parseAltDate(time);
            if (parseAltDate != null)
                return format(parseAltDate);
        }
        return time;
    }

    private static Date parseAltDate(String time) {
        try {
            return getCompactFormatter().parse(time);
        } catch (ParseException e1) {
            return null;
        }
    }

    /**
     * Gets the time millis from the formatted time string.
     * 
     * @param time
     * @return
     */
    public static long getTime(String time) {
        // Returns 0 for an empty string and for a string neither pattern can parse.
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            return getFullFormatter().parse(time).getTime();
        } catch (ParseException e) {
            Date alternateTime = parseAltDate(time);
            if (alternateTime != null) {
                return alternateTime.getTime();
            } else {
                return 0;
            }
        }
    }

    /**
     * Today shows how long ago (JUST_NOW, minutes or hours), yesterday and the day before as their
     * label with "HH:mm", and anything older through formatSmart.
     */
    public static String format(Date date) {
        // Computed up front but only consulted after the today and yesterday checks fail.
        int dayDiff = getDayDiff(date);
        long elapsedMillis = getElapsedMillis(date);

        // Dates later than now on today's date also land here; their negative elapsed time shows
        // JUST_NOW.
        if (isToday(date)) {
            return formatDuration(elapsedMillis);
        } else if (isYesterday(date)) {
            return YESTERDAY + formatClock(date);
        } else if (dayDiff == 2) {
            return THE_DAY_BEFORE_YESTERDAY + formatClock(date);
        } else {
            return formatSmart(date);
        }
    }


    /**
     * if it is in the same year
     * 
     * @param date
     * @return
     */
    private static boolean isSameYear(Date date) {
        Date today = new Date(System.currentTimeMillis());
        int todayYear = getYear(today);
        int dateYear = getYear(date);
        if (todayYear != dateYear) {
            return false;
        }
        return true;
    }

    /**
     * if it is today
     * 
     * @param date
     * @return
     */
    private static boolean isToday(Date date) {
        Date today = new Date(System.currentTimeMillis());
        int todayYear = getYear(today);
        int dateYear = getYear(date);
        if (todayYear != dateYear) {
            return false;
        }

        int todayMonth = getMonth(today);
        int dateMonth = getMonth(date);
        if (todayMonth != dateMonth) {
            return false;
        }

        int todayDayOfMonth = getDayOfMonth(today);
        int dateDayOfMonth = getDayOfMonth(date);
        if (todayDayOfMonth != dateDayOfMonth) {
            return false;
        }
        return true;
    }

    /**
     * if it is yesterday
     * 
     * @param date
     * @return
     */
    private static boolean isYesterday(Date date) {
        Date today = new Date(System.currentTimeMillis());
        int todayYear = getYear(today);
        int dateYear = getYear(date);

        // Across a year boundary, only the pair of Dec 31 against Jan 1 of the next year counts as
        // yesterday.
        if (todayYear != dateYear) { // 今天是1月1日，date是上一年的最后一天
            int diffYear = getYear(today) - getYear(date);
            if (diffYear == 1 && getMonth(today) == 0 && getMonth(date) == 11
                    && getDayOfMonth(today) == 1 && getDayOfMonth(date) == 31) {
                return true;
            }

            return false;
        }
        int todayMonth = getMonth(today);
        int dateMonth = getMonth(date);
        // Across a month boundary, the date must be the last day of the previous month. For
        // example, today Mar 1 against Feb 28 in a non-leap year gives diffMonth 1 and a maximum
        // of 28, so the result is true.
        if (todayMonth != dateMonth) { // 今天是月初，date是上个月的最后一天
            int diffMonth = getMonth(today) - getMonth(date);
            if (diffMonth == 1 && getDayOfMonth(today) == 1
                    && getDayOfMonth(date) == getMaxDayOfMonth(date)) {
                return true;
            }
            return false;
        }
        int todayDayOfMonth = getDayOfMonth(today);
        int dateDayOfMonth = getDayOfMonth(date);
        // Within the same month, it simply checks the previous day number.
        if (dateDayOfMonth == todayDayOfMonth - 1) {
            return true;
        }
        return false;
    }

    private static int getMaxDayOfMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static int getMinDayOfMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.getActualMinimum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 0 represents January
     * 11 represents December
     * 
     * @param date
     * @return
     */
    private static int getMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.MONTH);
    }

    private static int getYear(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.YEAR);
    }

    private static int getDayOfMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    private static long getElapsedMillis(Date date) {
        long now = System.currentTimeMillis();
        return now - date.getTime();
    }

    private static String formatDuration(long duration) {
        // Under 60,000 ms, including negative values, shows JUST_NOW.
        if (duration < ONE_MINUTE) {
            return JUST_NOW;
        }

        // Inclusive bound: exactly 3,600,000 ms gives 60 with MINUTE_AGO, not 1 hour.
        if (duration <= ONE_HOUR) {
            return (duration / ONE_MINUTE) + MINUTE_AGO; // 几分钟前
        }

        // Integer division truncates: 5,400,000 ms (90 minutes) gives 1 with HOUR_AGO.
        return (duration / ONE_HOUR) + HOUR_AGO; // 几小时前
    }

    /**
     * Counts the calendar days from the date to today, each year in between by its own length. For
     * example, day 40 today against day 35 in the same year gives 5, and 2029-01-01 against
     * 2028-12-30 gives 2. Negative for a date after today.
     */
    private static int getDayDiff(Date date) {
        Calendar today = Calendar.getInstance();
        int thisYear = today.get(Calendar.YEAR);
        int nowDay = today.get(Calendar.DAY_OF_YEAR);

        Calendar paramDate = Calendar.getInstance();
        paramDate.setTime(date);

        int paramDay = paramDate.get(Calendar.DAY_OF_YEAR);
        int days = nowDay - paramDay;
        // Walks the date forward a year at a time, adding that year's real length (365 or 366)
        // until it reaches the current year.
        while (paramDate.get(Calendar.YEAR) < thisYear) {
            days += paramDate.getActualMaximum(Calendar.DAY_OF_YEAR);
            paramDate.add(Calendar.YEAR, 1);
        }
        // Handles dates in a later year by walking back and subtracting, which gives a negative
        // count.
        while (paramDate.get(Calendar.YEAR) > thisYear) {
            paramDate.add(Calendar.YEAR, -1);
            days -= paramDate.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        return days;
    }

    private static String formatClock(Date date) {
        SimpleDateFormat format = (SimpleDateFormat) SimpleDateFormat.getInstance();
        format.applyPattern("HH:mm");
        return format.format(date);
    }

    /**
     * Dates from an earlier year show only "yyyy-MM-dd". The current and later years show "MM-dd
     * HH:mm", with no year.
     */
    private static String formatSmart(Date date) {
        SimpleDateFormat format = (SimpleDateFormat) SimpleDateFormat.getInstance();
        int yearDiff = getYearDiff(date);
        if (yearDiff > 0) {
            format.applyPattern("yyyy-MM-dd");
        } else {
            format.applyPattern("MM-dd HH:mm");
        }
        return format.format(date);
    }

    /**
     * Returns the number of years between the current year and the year of the given date.
     * 
     * @param date
     * @return
     */
    private static int getYearDiff(Date date) {
        // Compares calendar years only: Dec 31 against Jan 1 of the next year gives 1.
        Calendar today = Calendar.getInstance();
        int nowYear = today.get(Calendar.YEAR);

        Calendar paramDate = Calendar.getInstance();
        paramDate.setTime(date);

        int paramYear = paramDate.get(Calendar.YEAR);
        return nowYear - paramYear;
    }

    /**
     * Gets the per-thread instance of SimpleDateFormat.
     * 
     * @return
     */
    private static SimpleDateFormat getFormatter() {
        // Each thread lazily gets its own instance, because SimpleDateFormat holds mutable state
        // and is not safe to share across threads.
        SimpleDateFormat sdf = formatHolder.get();
        if (sdf == null) {
            sdf = new SimpleDateFormat();
            formatHolder.set(sdf);
        }
        return sdf;
    }

    private static SimpleDateFormat getFullFormatter() {
        SimpleDateFormat formatter = getFormatter();
        // Re-applies the pattern on every call, because the compact getter changes the same
        // per-thread instance. Use the returned formatter before calling the other getter on the
        // same thread.
        formatter.applyPattern(fullPattern);
        return formatter;
    }

    private static SimpleDateFormat getCompactFormatter() {
        SimpleDateFormat formatter = getFormatter();
        formatter.applyPattern(compactPattern);
        return formatter;
    }
}
