/*
 * Two static helpers for server HTML fragments: one renders the markup through android.text.Html
 * and returns its text, the other finds the values of one attribute on one tag with a
 * case-insensitive regex. Both return an empty result, not null, for null or empty input.
 */
package cn.v6.garnetro.v6library.utils;

import android.text.Html;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把服务端下发的 HTML 片段转成纯文本，或取出标签的属性
 */
public class Html2Text {

    private Html2Text() {
    }

    /**
     * 去掉标签、解开实体字符
     */
    public static String Html2Text(String html) {
        // Same result as convertHtmlToText under a second name.
        return convertHtmlToText(html);
    }

    public static String convertHtmlToText(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        // Legacy mode separates block elements with line breaks; trim removes the breaks and
        // spaces left at the start and end.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    /**
     * 取出 source 中所有 element 标签的 attr 属性值，按出现的顺序
     */
    public static List<String> match(String source, String element, String attr) {
        List<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(source)) {
            return result;
        }
        // element and attr go into the pattern as they are, so they are read as regex syntax.
        // Example: for <img src="a.png" width=1> with img and src, the lazy group grows until a
        // quote, a space or > can follow, giving a.png.
        String reg = "<" + element + "[^<>]*?\\s" + attr + "=['\"]?(.*?)['\"]?(\\s.*?)?>";
        Matcher matcher = Pattern.compile(reg, Pattern.CASE_INSENSITIVE).matcher(source);
        while (matcher.find()) {
            // Group 1 can be empty, e.g. for src="".
            result.add(matcher.group(1));
        }
        return result;
    }
}
