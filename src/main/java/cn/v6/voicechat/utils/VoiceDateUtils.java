/*
 * Calendar helpers that use 1-based months (1 to 12), matching what users see rather than
 * Calendar's 0-based months.
 */
package cn.v6.voicechat.utils;

import cn.v6.voicechat.bean.CustomDateBean;

import java.util.Calendar;
import java.util.Date;

/**
 * 收入明细按月切换用到的日期计算；月份为 1 到 12。
 */
public final class VoiceDateUtils {

    private VoiceDateUtils() {
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        // Calendar.MONTH is 0-based; for example March gives 2, and this method returns 3.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 该月 1 日零点
     */
    public static Date getDateFromString(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is midnight rather than the current time
        // of day.
        calendar.clear();
        // Converts back to Calendar's 0-based month.
        calendar.set(year, month - 1, 1);
        return calendar.getTime();
    }

    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // Accounts for length and leap years: (2024, 2) gives 29 and (2023, 2) gives 28.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static boolean isCurrentYear(CustomDateBean date) {
        return date.getYear() == getYear();
    }

    public static boolean isCurrentMonth(CustomDateBean date) {
        // Both the year and the month must match today's.
        return isCurrentYear(date) && date.getMonth() == getMonth();
    }

    /**
     * 如 "2025.3"；withDay 时为 "2025.3.1"
     */
    public static String getStringDate(int year, int month, boolean withDay) {
        // The month is not zero-padded: (2025, 12, true) gives "2025.12.1".
        return withDay ? year + "." + month + ".1" : year + "." + month;
    }
}
