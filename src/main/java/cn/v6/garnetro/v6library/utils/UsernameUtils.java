/*
 * Strips ampersands, single and double quotes, angle brackets and backslashes from a string by
 * replacing each regex match with nothing.
 */
package cn.v6.garnetro.v6library.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class UsernameUtils {

    public static String stringFilter(String str) throws PatternSyntaxException {
        String regEx = "[&'<>\"\\\\]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

}
