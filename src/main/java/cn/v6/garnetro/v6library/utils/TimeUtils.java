package cn.v6.garnetro.v6library.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间的格式化与比较
 */
public class TimeUtils {

    private static final String DATA_MARK_PREFIX = "time_data_mark_";

    private TimeUtils() {
    }

    public static String getTime(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 毫秒时间按 pattern 格式化
     */
    public static String calculateTimeWithLong(long millis, String pattern) {
        return getTime(new Date(millis), pattern);
    }

    /**
     * 今天的日期 yyyyMMdd，用来拼出按天区分的 key
     */
    public static String getCurentTimeDT() {
        return getTime(new Date(), "yyyyMMdd");
    }

    /**
     * 在 key 上记下今天
     */
    public static void setDataMark(String key) {
        LocalKVDataStore.put(DATA_MARK_PREFIX + key, getCurentTimeDT());
    }

    /**
     * key 上记下的是否是今天
     */
    public static boolean checkIsSameDay(String key) {
        return getCurentTimeDT().equals(LocalKVDataStore.get(DATA_MARK_PREFIX + key, ""));
    }

    /**
     * 秒数显示为 mm:ss
     */
    public static String getMsBySecond(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 秒数显示为 HH:mm:ss
     */
    public static String getHmsBySecond(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 今天、明天、昨天显示为文字加时分，其余显示月日时分
     */
    public static String getTodayOrYesterday(Date date) {
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        Calendar today = Calendar.getInstance();
        int days = dayIndex(target) - dayIndex(today);
        String hm = getTime(date, "HH:mm");
        if (days == 0) {
            return "今天 " + hm;
        } else if (days == 1) {
            return "明天 " + hm;
        } else if (days == -1) {
            return "昨天 " + hm;
        }
        return getTime(date, "MM月dd日 HH:mm");
    }

    private static int dayIndex(Calendar calendar) {
        long local = calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        return (int) Math.floor(local / (24d * 3600 * 1000));
    }

    /**
     * 下单时间，yyyy-MM-dd HH:mm:ss
     */
    public static String getDateFormatting(Date date) {
        return getTime(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 秒级时间戳（字符串）显示为 yyyy-MM-dd HH:mm
     */
    public static String getDateDetailForFigure(String seconds) {
        return calculateTimeWithLong(CharacterUtils.convertToLong(seconds) * 1000L, "yyyy-MM-dd HH:mm");
    }

    /**
     * 离线时长：秒级时间戳距现在多久
     */
    public static String timeFormat(long seconds) {
        return getInterval(seconds);
    }

    public static String timestamp2Date(long millis) {
        return calculateTimeWithLong(millis, "yyyy-MM-dd");
    }

    public static String timeStampToDate(long millis) {
        return calculateTimeWithLong(millis, "yyyy年MM月dd日");
    }

    /**
     * 生日：yyyy-MM-dd，写入并返回 builder
     */
    public static StringBuilder getShowBirthday(StringBuilder builder, int year, int month, int day) {
        builder.setLength(0);
        builder.append(year).append('-')
                .append(month < 10 ? "0" : "").append(month).append('-')
                .append(day < 10 ? "0" : "").append(day);
        return builder;
    }

    /**
     * 秒级时间戳距现在多久：刚刚、x分钟前、x小时前、昨天、月日
     */
    public static String getImInterval(long seconds) {
        return getInterval(seconds);
    }

    public static String getNoticeTime(String seconds) {
        return calculateTimeWithLong(CharacterUtils.convertToLong(seconds) * 1000L, "yyyy-MM-dd HH:mm");
    }

    /**
     * 最近一次开播：秒级时间戳距现在多久
     */
    public static String getLasterLiveTimeStr(long seconds) {
        return getInterval(seconds) + "直播过";
    }

    private static String getInterval(long seconds) {
        long millis = seconds * 1000L;
        long diff = (System.currentTimeMillis() - millis) / 1000L;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 24 * 3600) {
            return diff / 3600 + "小时前";
        }
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(millis);
        int days = dayIndex(Calendar.getInstance()) - dayIndex(target);
        if (days == 1) {
            return "昨天";
        } else if (days < 30) {
            return days + "天前";
        }
        return calculateTimeWithLong(millis, "yyyy-MM-dd");
    }
}
