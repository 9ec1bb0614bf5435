/*
 * Rounds and shortens numeric strings for display and splits linked message text into plain text
 * and its first link; any input these can't handle is returned as it came.
 */
package cn.v6.im6moudle.utils;

import androidx.annotation.Nullable;

import cn.v6.garnetro.v6library.utils.Html2Text;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字的简写显示; 带链接的消息文字
 */
public class StringUtils {

    /**
     * 金额保留两位小数并去掉末尾的 0: "12.50" -> "12.5"; 不是数字时原样返回
     */
    public static String moneyConvert(String money) {
        try {
            // trim lets " 3.456 " parse, and HALF_UP makes it 3.46.
            return new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP)
                    .stripTrailingZeros().toPlainString();
        } catch (NumberFormatException | NullPointerException e) {
            // Null input lands here as a NullPointerException and comes back as null.
            return money;
        }
    }

    /**
     * 一万及以上写成 "x.x万": "15300" -> "1.5万", "800" -> "800"; 不是数字时原样返回
     */
    public static String numConvert(String num) {
        try {
            BigDecimal value = new BigDecimal(num.trim());
            if (value.compareTo(BigDecimal.valueOf(10000)) < 0) {
                // Below 10000 only trailing zeros are dropped: "800.0" becomes "800".
                return value.stripTrailingZeros().toPlainString();
            }
            // Cuts down to one decimal rather than rounding: 15990 gives 1.5万, and 20000 gives 2万
            // after stripping.
            return value.divide(BigDecimal.valueOf(10000), 1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "万";
        } catch (NumberFormatException | NullPointerException e) {
            return num;
        }
    }

    /**
     * {显示的文字, 第一个链接}: 只有含 "</a>" 的文字才去掉标签并取出第一个 href, 否则原样返回, 链接为空
     */
    public static String[] filterMessageByTag(@Nullable String source) {
        // Starting from this pair means text without a link passes through with an empty link.
        String[] pair = {source, ""};
        if (source != null && source.contains("</a>")) {
            try {
                pair[0] = Html2Text.convertHtmlToText(source);
                // A missing href makes get(0) throw, which is caught: the text stays stripped and
                // the link stays empty.
                pair[1] = Html2Text.match(source, "a", "href").get(0);
            } catch (Exception ignore) {
            }
        }
        return pair;
    }
}
