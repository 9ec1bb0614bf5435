/*
 * Every public method is synchronized on the queue, and playing marks a gift handed out but not
 * yet completed. The callback runs inside that lock, and a completeNative called from it re-enters
 * the same monitor.
 */
package cn.v6.garnetro.utils;

import java.util.LinkedList;

import cn.v6.garnetro.v6library.bean.Gift;

/**
 * 房间的大礼物动画队列: 一次只播一个, 前一个播完 (completeNative) 才交出下一个.
 * 礼物来自 socket 线程, 回调在放入或播完的那个线程上.
 */
public class GiftAnimQueue {

    public interface GiftAnimCallback {
        /**
         * 轮到这个礼物播放
         */
        void playGiftAnim(Gift gift);
    }

    private final LinkedList<Gift> gifts = new LinkedList<>();
    private GiftAnimCallback callback;
    private boolean playing;

    public GiftAnimQueue(GiftAnimCallback callback) {
        this.callback = callback;
    }

    /**
     * Starts the gift at once only when nothing is playing; otherwise it waits for completeNative.
     */
    public synchronized void putGift(Gift gift) {
        gifts.add(gift);
        if (!playing) {
            playNext();
        }
    }

    /**
     * 当前的动画播完了, 播下一个
     */
    public synchronized void completeNative() {
        playing = false;
        playNext();
    }

    /**
     * 清掉还没播的礼物; 正在播的由页面自己停下
     */
    public synchronized void clean() {
        // Resetting playing lets the next putGift start immediately, even though the current
        // animation may still be on screen.
        gifts.clear();
        playing = false;
    }

    public synchronized void onDesdory() {
        gifts.clear();
        // With the callback gone, a gift put while idle is taken off the queue and dropped in
        // playNext.
        callback = null;
    }

    private void playNext() {
        Gift gift = gifts.poll();
        // An empty queue leaves playing false, so the next putGift plays straight away.
        if (gift == null || callback == null) {
            return;
        }
        playing = true;
        callback.playGiftAnim(gift);
    }
}
