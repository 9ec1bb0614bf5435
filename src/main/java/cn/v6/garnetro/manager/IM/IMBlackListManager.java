/*
 * A process-wide count for the old messaging blacklist. setCount() stores the server total, and
 * minus() lowers it by one per removal. Both methods are synchronized.
 */
package cn.v6.garnetro.manager.IM;

/**
 * 旧私信黑名单里的人数: 取列表时为服务器给的总数, 移出一人减一
 */
public class IMBlackListManager {

    private static final IMBlackListManager instance = new IMBlackListManager();

    private int count;

    public static IMBlackListManager getInstance() {
        return instance;
    }

    public synchronized void setCount(int count) {
        this.count = count;
    }

    public synchronized void minus() {
        // The count never drops below zero, even when there are more removals than the stored
        // total.
        if (count > 0) {
            count--;
        }
    }
}
