/*
 * Single read-only uanum string, kept as text rather than a number.
 */
package cn.v6.garnetro.bean;

/**
 * 幸运夺宝参与用户: 买过之后他在这一期的份数
 */
public class GameLuckIndianaUserBean {

    private String uanum;

    public String getUanum() {
        return uanum;
    }
}
