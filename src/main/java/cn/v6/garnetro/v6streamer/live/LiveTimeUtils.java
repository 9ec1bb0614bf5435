/*
 * Provides a process-wide microsecond timestamp that starts counting on the first getPts call
 * after init.
 */
package cn.v6.garnetro.v6streamer.live;

public class LiveTimeUtils {

    private static long startTime;

    /**
     * 获取pts(单位为微秒)
     */
    public static synchronized long getPts() {
        // Zero marks an unstarted clock: the first call records the time and returns 0, and a call
        // 25 ms later returns 25000, so resolution is one millisecond.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
            return 0;
        }
        return (System.currentTimeMillis() - startTime) * 1000;
    }

    public static synchronized void init() {
        startTime = 0;
    }
}
