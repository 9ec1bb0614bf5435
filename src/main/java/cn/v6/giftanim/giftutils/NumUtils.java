/*
 * Lenient integer parsing: parseInt trims the string and returns 0 for null, empty, non-numeric or
 * out-of-range input; for example, " 42 " gives 42 and "4x" gives 0.
 */
package cn.v6.giftanim.giftutils;

import android.text.TextUtils;

/**
 * 数字字符串的转换
 */
public class NumUtils {

    /**
     * 转成int，空的或不是数字的字符串得 0
     */
    public static int parseInt(String num) {
        if (TextUtils.isEmpty(num)) {
            return 0;
        }
        try {
            return Integer.parseInt(num.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
