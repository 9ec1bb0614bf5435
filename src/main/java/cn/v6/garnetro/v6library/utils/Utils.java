package cn.v6.garnetro.v6library.utils;

import android.content.Context;

import cn.v6.garnetro.v6library.ContextHolder;

/**
 * 按名字取字符串资源
 */
public class Utils {

    private Utils() {
    }

    /**
     * 字符串资源的值；没有该资源时为资源名
     */
    public static Object getResourcesValue(String name) {
        Context context = ContextHolder.getContext();
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }
}
