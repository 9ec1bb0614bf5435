package cn.v6.garnetro.v6library.utils;

import android.content.Context;
import android.widget.ImageView;

import cn.v6.garnetro.v6library.ContextHolder;

/**
 * 用户财富等级的图标（drawable wealth_rank_0 至 wealth_rank_26，超出时取最高级）
 */
public class WealthRankImageUtils {

    public static final int MAX_RANK = 26;

    private WealthRankImageUtils() {
    }

    public static int getLocationWealthRankImg(int rank) {
        int index = Math.max(0, Math.min(MAX_RANK, rank));
        Context context = ContextHolder.getContext();
        return context.getResources().getIdentifier("wealth_rank_" + index, "drawable", context.getPackageName());
    }

    public static int getLocationWealthRankImg(String rank) {
        return getLocationWealthRankImg(CharacterUtils.convertToInt(rank));
    }

    public static void setWealthImageView(int rank, ImageView imageView) {
        if (imageView != null) {
            imageView.setImageResource(getLocationWealthRankImg(rank));
        }
    }

    public static void setWealthImageView(String rank, ImageView imageView) {
        setWealthImageView(CharacterUtils.convertToInt(rank), imageView);
    }

    /**
     * 下一级的图标（已是最高级时仍为最高级）
     */
    public static void setNextWealthImageView(int rank, ImageView imageView) {
        setWealthImageView(rank + 1, imageView);
    }
}
