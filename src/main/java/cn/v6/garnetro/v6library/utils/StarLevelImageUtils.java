package cn.v6.garnetro.v6library.utils;

import android.content.Context;

import cn.v6.garnetro.v6library.ContextHolder;

/**
 * 主播星级等级的图标（drawable star_level_0 至 star_level_35，超出时取最高级）
 */
public class StarLevelImageUtils {

    public static final int MAX_LEVEL = 35;

    private StarLevelImageUtils() {
    }

    public static int getStarLevelImageResource(int level) {
        int index = Math.max(0, Math.min(MAX_LEVEL, level));
        Context context = ContextHolder.getContext();
        return context.getResources().getIdentifier("star_level_" + index, "drawable", context.getPackageName());
    }
}
