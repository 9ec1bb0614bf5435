package cn.v6.garnetro.v6library.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文字中的数字着色
 */
public class StringFormatUtil {

    private static final Pattern NUMBER = Pattern.compile("\\d+");

    private StringFormatUtil() {
    }

    public static SpannableString formatNumberColor(String text, String color) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        int colorInt = Color.parseColor(color);
        Matcher matcher = NUMBER.matcher(spannable);
        while (matcher.find()) {
            spannable.setSpan(new ForegroundColorSpan(colorInt), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
