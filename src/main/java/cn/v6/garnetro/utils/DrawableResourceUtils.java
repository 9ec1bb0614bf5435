/*
 * Static lookups for drawable resource ids. A six-bean exchange tier is resolved by name through
 * Resources.getIdentifier in the app package. Star-level icons are delegated to
 * StarLevelImageUtils, with a text overload that converts to an int first.
 */
package cn.v6.garnetro.utils;

import android.content.Context;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;

/**
 * 六豆兑换列表每档的图标（drawable bean6_exchange_0 至 bean6_exchange_2），其余档没有图标（0）；
 * 财富星级的图标（StarLevelImageUtils）
 */
public class DrawableResourceUtils {

    /**
     * Tiers 0 to 2 have images; position 3 or higher, or a negative position, returns 0 before any
     * lookup.
     */
    private static final int BEAN6_IMAGE_COUNT = 3;

    /**
     * Holds only static methods, so the class is not instantiated.
     */
    private DrawableResourceUtils() {
    }

    public static int getBean6ImageResourceByPosition(int position) {
        if (position < 0 || position >= BEAN6_IMAGE_COUNT) {
            return 0;
        }
        Context context = ContextHolder.getContext();
        // Example: position 1 looks up "bean6_exchange_1". getIdentifier itself returns 0 when no
        // such drawable exists.
        return context.getResources().getIdentifier("bean6_exchange_" + position, "drawable", context.getPackageName());
    }

    public static int getStarLevelImageResource(int level) {
        return StarLevelImageUtils.getStarLevelImageResource(level);
    }

    /**
     * wealthrank 为文字的星级, 不是数字时按 0 级
     */
    public static int getStarLevelImageResource(String wealthrank) {
        return getStarLevelImageResource(CharacterUtils.convertToInt(wealthrank));
    }
}
