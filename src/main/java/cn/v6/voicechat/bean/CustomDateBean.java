/*
 * Holds an immutable date: the three argument constructor normalizes the month through a total
 * month count, and the no argument constructor reads today from the default Calendar.
 */
package cn.v6.voicechat.bean;

import java.util.Calendar;
import java.util.Locale;

/**
 * 年、月（1 到 12）、日；月份越界时进退到相邻的年份，如 2026 年 0 月即 2025 年 12 月。
 */
public class CustomDateBean {
    private final int year;
    private final int month;
    private final int day;

    /**
     * 今天
     */
    public CustomDateBean() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, hence the +1.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public CustomDateBean(int year, int month, int day) {
        // For (2026, 0, 5), months is 24311, floorDiv gives 2025 and floorMod gives 11, so the
        // date is December 2025; the day is kept as given and never checked.
        int months = year * 12 + (month - 1);
        this.year = Math.floorDiv(months, 12);
        this.month = Math.floorMod(months, 12) + 1;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * 如 "202612"
     */
    public String getYearAndMonth() {
        return String.format(Locale.US, "%04d%02d", year, month);
    }
}
