/*
 * Delegates string-to-int and string-to-long conversion to CharacterUtils; these methods add no
 * handling of their own.
 */
package cn.v6.garnetro.v6library.utils;

/**
 * 字符串转数字，转换失败时得 0
 */
public class SafeNumberSwitchUtils {

    private SafeNumberSwitchUtils() {
    }

    public static int switchIntValue(String value) {
        return CharacterUtils.convertToInt(value);
    }

    public static long switchLongValue(String value) {
        return CharacterUtils.convertToLong(value);
    }
}
