/*
 * Result record with alias, title and sendnum strings plus ngame, a GameLuckIndianaInitBean that
 * may be null and needs a check before use.
 */
package cn.v6.garnetro.bean;

/**
 * 幸运夺宝开奖结果
 */
public class GameLuckIndianaResultBean {

    private String alias;
    private String title;
    private String sendnum;
    private GameLuckIndianaInitBean ngame;

    public String getAlias() {
        return alias;
    }

    public String getTitle() {
        return title;
    }

    public String getSendnum() {
        return sendnum;
    }

    public GameLuckIndianaInitBean getNgame() {
        return ngame;
    }
}
