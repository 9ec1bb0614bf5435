/*
 * Parses a timestamp string in seconds with CharacterUtils and formats it as relative text through
 * TimeUtils.
 */
package cn.v6.garnetro.v6library.utils;

/**
 * 动态、评论的时间：刚刚、几分钟前、几小时前、昨天……
 */
public class DynamicDateUtils {

    private DynamicDateUtils() {
    }

    /**
     * 秒级时间戳
     */
    public static String dateToStr(String seconds) {
        return TimeUtils.getImInterval(CharacterUtils.convertToLong(seconds));
    }
}
