/*
 * Scans each room's live item for its pos_2 poster tags and returns the milliseconds left until
 * the latest tag expiry. Every tag is measured against one clock reading taken at the start.
 */
package cn.v6.garnetro.utils;

import cn.v6.garnetro.v6library.bean.PosterTag;
import cn.v6.garnetro.v6library.bean.PosterTagItem;
import cn.v6.garnetro.v6library.bean.WrapperRoom;

import java.util.List;

/**
 * 主播卡片上的倒计时角标
 */
public class PosterTagUtil {

    /**
     * 列表中最晚到期的倒计时角标还剩多少毫秒，没有未到期的角标时为 0
     */
    public static long getMaxCountdown(List<WrapperRoom> rooms) {
        long now = System.currentTimeMillis();
        long max = 0;
        if (rooms == null) {
            return max;
        }
        for (WrapperRoom room : rooms) {
            PosterTagItem tags = room.getLiveItem() == null ? null : room.getLiveItem().getPosLableAry();
            if (tags == null || tags.getPos_2() == null) {
                continue;
            }
            for (PosterTag tag : tags.getPos_2()) {
                // Tags whose tm is at or before now are skipped, so an all-expired list yields 0.
                // For example, with now 1000 and tags 1500 and 4000, the result is 3000.
                if (tag.getTm() > now) {
                    max = Math.max(max, tag.getTm() - now);
                }
            }
        }
        return max;
    }
}
