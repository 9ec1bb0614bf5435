/*
 * Formats shell amounts for display.
 */
package cn.v6.im6moudle.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 贝壳数量的显示格式
 */
public class AmountUtils {

    /**
     * 保留两位小数, 末尾的 0 去掉: 47.5 -> "47.5", 50 -> "50"
     */
    public static String formatToPrecision(double amount) {
        // valueOf uses the double's shortest text, so 2.675 rounds half-up to 2.68; toPlainString
        // keeps 100 from turning into 1E+2 once zeros are stripped.
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * 千位分隔: 1234567 -> "1,234,567"
     */
    public static String formatToSepara(int amount) {
        // The grouping separator follows the default locale.
        return new DecimalFormat("#,###").format(amount);
    }
}
