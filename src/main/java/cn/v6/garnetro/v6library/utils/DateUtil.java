/*
 * Date and duration formatting. The duration methods divide milliseconds down to whole seconds,
 * the clock methods format the current time or a second-based timestamp with a new
 * SimpleDateFormat, and the remaining work is handed to TimeUtils.
 */
package cn.v6.garnetro.v6library.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtil {

    private DateUtil() {
    }

    /**
     * 毫秒显示为 mm:ss
     */
    public static String getMinuteFromMillisecond(long millis) {
        return TimeUtils.getMsBySecond(millis / 1000L);
    }

    /**
     * 毫秒显示为 HH:mm:ss(小时不止两位时照写)
     */
    public static String getHourFromMillisecond(long millis) {
        long seconds = millis / 1000L;
        // 3725000 ms is 3725 s, which gives "01:02:05". Hours do not wrap at 24, so 100000 s gives
        // "27:46:40".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * 现在的时刻, HH:mm
     */
    public static String getHourMinuteCurr() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    /**
     * 两个毫秒时间是否不在同一天
     */
    public static boolean isInAnotherDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        // Both Calendars use the default time zone. Comparing year and day of year means 23:59 and
        // 00:01 on the next day count as different days.
        return c1.get(Calendar.YEAR) != c2.get(Calendar.YEAR)
                || c1.get(Calendar.DAY_OF_YEAR) != c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 当前时间按 pattern 格式化
     */
    public static String getStringDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * 秒级时间戳按 pattern 格式化
     */
    public static String getStringTime(long seconds, String pattern) {
        // Seconds are multiplied into milliseconds for Date. A fresh formatter on each call means
        // no formatter instance is shared between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000L));
    }

    public static String getDateDetailForFigure(String seconds) {
        return TimeUtils.getDateDetailForFigure(seconds);
    }
}
