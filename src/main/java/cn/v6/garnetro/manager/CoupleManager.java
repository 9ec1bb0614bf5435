/*
 * A process-wide singleton that records when order status was last refreshed. isTiemOut() reports
 * whether more than the interval has passed since then. resetTime() records now as the last
 * refresh.
 */
package cn.v6.garnetro.manager;

/**
 * 速配订单状态的刷新节拍：回到前台时，距上次刷新超过间隔才重新拉取订单状态
 */
public class CoupleManager {

    /**
     * 两次刷新之间至少间隔 5 分钟
     */
    public static final long REFRESH_INTERVAL = 5 * 60 * 1000L;

    private static volatile CoupleManager instance;

    private long lastRefreshTime;

    /**
     * Double-checked locking on a volatile field, so at most one instance is created across
     * threads.
     */
    public static CoupleManager getInstance() {
        if (instance == null) {
            synchronized (CoupleManager.class) {
                if (instance == null) {
                    instance = new CoupleManager();
                }
            }
        }
        return instance;
    }

    /**
     * 距上次刷新是否已超过间隔（从未刷新过也算超过）
     */
    public boolean isTiemOut() {
        // lastRefreshTime starts at 0, so the first check is always true. After a refresh, the
        // check becomes true again only after more than 300000 ms.
        return System.currentTimeMillis() - lastRefreshTime > REFRESH_INTERVAL;
    }

    /**
     * 记下这次刷新的时间
     */
    public void resetTime() {
        lastRefreshTime = System.currentTimeMillis();
    }
}
