/*
 * Shared static gate against repeat sends. It also holds the current selection, which the gift
 * pages and the pulse animation read.
 */
package cn.v6.giftbox.utils;

import android.os.SystemClock;

import cn.v6.giftbox.bean.WantGift;

/**
 * 礼物盒送礼的防重复点击: 送礼请求进行中, 或距上次送出不足 500 毫秒时, 这次点击不送;
 * giftAtomicReference 记录当前选中礼物所在的分区页与格子
 */
public class MultiGiftSecnCheckUtils {

    private static final long MIN_INTERVAL = 500L;

    public static WantGift giftAtomicReference;

    public static boolean isRequesting;

    /**
     * Starts far in the past, so the first check always passes.
     */
    private static long lastSendTime = Long.MIN_VALUE / 2;

    /**
     * @return true 表示这次点击是重复的送礼, 不应再送
     */
    public static synchronized boolean checkIsMultiSend() {
        long now = SystemClock.elapsedRealtime();
        // Example: with the last send at 1000 ms, a click at 1300 is refused and leaves the time
        // unchanged; a click at 1600 passes and becomes the new time.
        if (isRequesting || (now >= lastSendTime && now - lastSendTime < MIN_INTERVAL)) {
            return true;
        }
        lastSendTime = now;
        return false;
    }
}
