/*
 * Serializable holder of the MVP's picture, alias and integral, all kept as strings, with getters
 * and no setters.
 */
package cn.v6.multivideo.bean;

import java.io.Serializable;

/**
 * 团战本场 MVP：头像、昵称与本场消费（币）
 */
public class FightMvpBean implements Serializable {

    private String picuser;
    private String alias;
    private String integral;

    public String getPicuser() {
        return picuser;
    }

    public String getAlias() {
        return alias;
    }

    public String getIntegral() {
        return integral;
    }
}
