/*
 * Wraps a Gift in a StaticGift only when it has no animation source.
 */
package cn.v6.garnetro.bean;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.StaticGift;

/**
 * 礼物的分类处理
 */
public class GiftHelper {

    /**
     * 没有任何动画资源(动画、lottie、svga、vap)的礼物转为静态礼物, 否则返回 null
     */
    public static StaticGift filter2Static(Gift gift) {
        // Null returns null, the same result as an animated gift.
        if (gift == null) {
            return null;
        }
        // Any one non-empty source marks the gift animated; getVapInfo is null-checked before
        // isEmpty is called.
        boolean animated = !TextUtils.isEmpty(gift.getAnigift())
                || !TextUtils.isEmpty(gift.getMobilenewpath())
                || !TextUtils.isEmpty(gift.getLottieUrl())
                || !TextUtils.isEmpty(gift.getSvgaPath())
                || (gift.getVapInfo() != null && !gift.getVapInfo().isEmpty());
        return animated ? null : new StaticGift(gift);
    }
}
