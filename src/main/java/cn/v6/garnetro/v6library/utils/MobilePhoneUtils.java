/*
 * Checks a phone string against a per-region regex. It falls back to the mainland China mobile
 * pattern when that regex is empty or does not compile.
 */
package cn.v6.garnetro.v6library.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 手机号校验：按所选国家或地区的号码规则；没有规则时按中国大陆手机号
 */
public class MobilePhoneUtils {

    /**
     * Eleven digits, starting with 1 and then a digit from 3 to 9, e.g. 13800000000 matches and
     * 12800000000 does not.
     */
    private static final String DEFAULT_PATTERN = "^1[3-9]\\d{9}$";

    private MobilePhoneUtils() {
    }

    public static boolean isPhoneNumber(String phone, String pattern) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        String regex = TextUtils.isEmpty(pattern) ? DEFAULT_PATTERN : pattern;
        // 带区号的号码 ("86-13800000000") 按区号后的号码检查
        String number = phone.trim();
        int dash = number.indexOf('-');
        // Only an all-digit prefix before the first dash counts as a code; a dash at index 0
        // leaves the number unchanged, so "-13800000000" fails the default pattern.
        if (dash > 0 && TextUtils.isDigitsOnly(number.substring(0, dash))) {
            number = number.substring(dash + 1);
        }
        try {
            return Pattern.compile(regex).matcher(number).matches();
        } catch (PatternSyntaxException e) {
            // A malformed regional regex falls back to the default pattern instead of throwing.
            return Pattern.compile(DEFAULT_PATTERN).matcher(number).matches();
        }
    }
}
