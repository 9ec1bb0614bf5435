/*
 * Lenient parsing helpers. Each converter returns zero for null, empty or unparsable text instead
 * of throwing, and trims surrounding whitespace before parsing. The two patterns decide which
 * strings the integer-part and comma-formatting methods accept.
 */
package cn.v6.garnetro.v6library.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 字符串与数字之间的转换；转换失败时得 0
 */
public class CharacterUtils {

    private static final Pattern NUMERIC = Pattern.compile("[0-9]+");
    private static final Pattern NUMERIC_ALL = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");

    private CharacterUtils() {
    }

    /**
     * 只由数字组成
     */
    public static boolean isNumeric(String str) {
        // There is no trimming here, so " 12" is false, while isNumericAll accepts it.
        return !TextUtils.isEmpty(str) && NUMERIC.matcher(str).matches();
    }

    /**
     * 整数或小数，可带负号
     */
    public static boolean isNumericAll(String str) {
        return !TextUtils.isEmpty(str) && NUMERIC_ALL.matcher(str.trim()).matches();
    }

    public static int convertToInt(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            // Decimals and int overflow both fail here: "12.5" and "3000000000" each give 0.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 小数取整数部分
     */
    public static int convertToIntAll(String str) {
        if (!isNumericAll(str)) {
            return 0;
        }
        try {
            // The cast truncates toward zero, so "12.9" gives 12 and "-3.7" gives -3. Values
            // beyond the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
            return (int) Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long convertToLong(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0L;
        }
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            try {
                // Fallback for decimal or exponent text: "12.9" gives 12 and "1e3" gives 1000.
                return (long) Double.parseDouble(str.trim());
            } catch (NumberFormatException e2) {
                return 0L;
            }
        }
    }

    public static double convertToDouble(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0d;
        }
        try {
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /**
     * 千分位：1234567 得 "1,234,567"；不是数字时原样返回
     */
    public static String formatStringWithComma(String str) {
        if (!isNumericAll(str)) {
            return str;
        }
        // Keeps at most two decimals, so "1234567.891" becomes "1,234,567.89". The separators
        // follow the default locale's symbols.
        return new DecimalFormat("#,###.##").format(Double.parseDouble(str.trim()));
    }
}
