/*
 * Holds incoming gifts as GiftDynamicBean in arrival order behind synchronized add, poll and
 * clean, plus a volatile running flag that only notifyIsAnimRun and clean change.
 */
package cn.v6.giftanim.processor;

import cn.v6.giftanim.bean.GiftDynamicBean;
import cn.v6.garnetro.v6library.bean.Gift;

import java.util.LinkedList;

/**
 * 动态礼物动画队列: 先到先播, 同一时间只播一个
 */
public class DynamicGIftQueue {
    private final LinkedList<GiftDynamicBean> queue = new LinkedList<>();
    private volatile boolean animRuning;

    /**
     * 礼物入队
     */
    public synchronized void proccedGift(Gift gift) {
        // A null gift is dropped instead of queued.
        if (gift != null) {
            queue.add(new GiftDynamicBean(gift));
        }
    }

    /**
     * 取出下一个礼物, 队列为空时没有
     */
    public synchronized GiftDynamicBean poll() {
        // Returns null when the queue is empty.
        return queue.poll();
    }

    public boolean isAnimRuning() {
        return animRuning;
    }

    public void notifyIsAnimRun(boolean isRun) {
        animRuning = isRun;
    }

    /**
     * 清空队列
     */
    public synchronized void clean() {
        queue.clear();
        // After a clean, isAnimRuning reads false until notifyIsAnimRun(true) is called again.
        animRuning = false;
    }
}
