/*
 * An immutable pair set once in the constructor. tm stays a string, so callers parse it when they
 * need a number.
 */
package cn.v6.garnetro.pk.bean;

import java.io.Serializable;

/**
 * 组队 PK 的参数: 时长 (分钟), 是否鸭子 PK
 */
public class TeamPkParamBean implements Serializable {

    private final String tm;
    private final boolean isDuck;

    public TeamPkParamBean(String tm, boolean isDuck) {
        this.tm = tm;
        this.isDuck = isDuck;
    }

    public String getTm() {
        return tm;
    }

    public boolean isDuck() {
        return isDuck;
    }
}
