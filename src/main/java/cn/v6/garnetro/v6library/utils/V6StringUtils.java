/*
 * Cleans a user name by turning several fixed character sequences into spaces and deleting one;
 * null or empty input comes back unchanged.
 */
package cn.v6.garnetro.v6library.utils;

import android.text.TextUtils;

public class V6StringUtils {

    public static String removeSpecialCharacter(String userName) {
        if(TextUtils.isEmpty(userName)){
            return userName;
        }
        // The replaceAll patterns hold no regex metacharacters, so they match literally, just as
        // replace does.
        return userName
                .replace("\u0787"," ")  //ݧ
                .replace("\u0633\u064a\u0637"," ") //سيط
                .replaceAll("\u0627\u0644\u0644\u0647"," ") //الله
                .replaceAll("\u0627\u0644\u0645\u0647\u0631"," ") //المهر
                .replaceAll("\u273f\uFEEC","");//✿ﻬ
    }
}
