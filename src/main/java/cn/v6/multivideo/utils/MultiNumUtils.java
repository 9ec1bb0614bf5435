/*
 * Formats counts for display, switching to a ten-thousand unit from 10000 upward.
 */
package cn.v6.multivideo.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 相遇列表里数字的显示
 */
public class MultiNumUtils {

    /**
     * 热度等数字：一万以下原样显示，一万及以上以"万"为单位保留一位小数（12345 → 1.2万，20000 → 2万）；
     * 空的或不是数字的显示 "0"
     */
    public static String relativeNumberFormat(String num) {
        if (TextUtils.isEmpty(num)) {
            return "0";
        }
        long value;
        try {
            // A value beyond the long range fails to parse and shows "0".
            value = Long.parseLong(num.trim());
        } catch (NumberFormatException e) {
            return "0";
        }
        if (value < 10000) {
            return String.valueOf(value);
        }
        // RoundingMode.DOWN truncates, so 19999 gives 1.9 rather than 2.0; toPlainString avoids
        // exponent form, so 100000 shows as 10万.
        BigDecimal wan = BigDecimal.valueOf(value).divide(BigDecimal.valueOf(10000), 1, RoundingMode.DOWN);
        return wan.stripTrailingZeros().toPlainString() + "万";
    }
}
