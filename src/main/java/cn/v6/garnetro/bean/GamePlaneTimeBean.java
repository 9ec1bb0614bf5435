/*
 * Read-only gid, state and time; time alone is a long, so it reads 0 rather than null when never
 * assigned.
 */
package cn.v6.garnetro.bean;

/**
 * 飞机游戏时间: 当前一局(gid), 是否在下注(state "1"), 离下注结束或下一局开始的毫秒数(time)
 */
public class GamePlaneTimeBean {

    private String gid;
    private String state;
    private long time;

    public String getGid() {
        return gid;
    }

    public String getState() {
        return state;
    }

    public long getTime() {
        return time;
    }
}
