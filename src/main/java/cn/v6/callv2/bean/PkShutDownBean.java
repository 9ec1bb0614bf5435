/*
 * Countdown in seconds before a co-host PK closes, fixed when the bean is built.
 */
package cn.v6.callv2.bean;

import java.io.Serializable;

/**
 * 连麦 PK 关闭前的倒计时 (秒)
 */
public class PkShutDownBean implements Serializable {

    private int time;

    public PkShutDownBean(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
