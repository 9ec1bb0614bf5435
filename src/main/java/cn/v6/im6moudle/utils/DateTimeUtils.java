/*
 * Formats the current device time as 24-hour hours and minutes, in the default time zone.
 */
package cn.v6.im6moudle.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间的显示格式
 */
public class DateTimeUtils {

    /**
     * 当前时间的 "HH:mm"
     */
    public static String getCurrentHHMM() {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
    }
}
