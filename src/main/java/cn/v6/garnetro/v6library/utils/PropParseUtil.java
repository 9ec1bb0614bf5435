/*
 * Turns prop ids into badge objects and icon descriptions by looking them up in PropManager's
 * config. Every lookup goes through PropManager.getInstance, so it also starts the config fetch
 * when needed. Ids that are unknown at that moment, including all ids before the config arrives,
 * are treated like props without a badge.
 */
package cn.v6.garnetro.v6library.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.v6.garnetro.v6library.bean.Badge;
import cn.v6.garnetro.v6library.bean.NetIcon;

/**
 * 用户携带的道具(勋章) id 的解析: 按道具配置 (PropManager) 找到勋章和它的图标
 */
public class PropParseUtil {

    /**
     * 守护腰牌的道具 id: 银守护、金守护、钻石守护
     */
    public static final List<String> mPropGuardConfig = Arrays.asList("7569", "7570", "8667");

    public static Badge getBadge(String propId) {
        // An empty or null id is not looked up.
        if (TextUtils.isEmpty(propId)) {
            return null;
        }
        return PropManager.getInstance().getBadge(propId);
    }

    /**
     * 勋章图标, 原始大小; 没有勋章或图片时为 null
     */
    public static NetIcon getNetIcon(Badge badge) {
        if (badge == null || TextUtils.isEmpty(badge.getPic())) {
            return null;
        }
        return new NetIcon(badge.getPic(), badge.getW(), badge.getH());
    }

    /**
     * 勋章图标, 高为 height, 宽按图片的宽高比; 配置没有宽高时为正方形
     */
    public static NetIcon getNetIcon(Badge badge, int height) {
        if (badge == null || TextUtils.isEmpty(badge.getPic())) {
            return null;
        }
        // Width keeps the badge's aspect ratio with integer division: height 40 with w 60, h 30
        // gives 80, and 40 with 50 by 30 gives 2000 / 30 = 66. If either size is zero or missing,
        // width equals height.
        int width = badge.getW() > 0 && badge.getH() > 0 ? height * badge.getW() / badge.getH() : height;
        return new NetIcon(badge.getPic(), width, height);
    }

    /**
     * 道具 id 中第一个闪星(人气等级)勋章的 id, 没有时为 null
     */
    public static String getFlashStarId(List<String> propIds) {
        if (propIds == null) {
            return null;
        }
        for (String propId : propIds) {
            Badge badge = getBadge(propId);
            // Returns the id from the list, not the badge's own id; ids with no config are
            // skipped.
            if (badge != null && Badge.TYPE_FLASH_STAR.equals(badge.getType())) {
                return propId;
            }
        }
        return null;
    }

    /**
     * 用户的 VIP 与勋章道具的图片地址, 按道具的顺序; 配置中没有图片的道具略过
     */
    public static List<String> parseVipAndBadge(List<String> propIds) {
        List<String> urls = new ArrayList<>();
        if (propIds == null) {
            return urls;
        }
        for (String propId : propIds) {
            // An unknown id or a badge without a pic yields null and is left out, so the result
            // can be shorter than propIds.
            NetIcon icon = getNetIcon(getBadge(propId));
            if (icon != null) {
                urls.add(icon.getImageUrl());
            }
        }
        return urls;
    }
}
