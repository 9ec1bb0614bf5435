/*
 * A read-only notification record: text, type id, time text and a rank flag with its rank.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 系统通知
 */
public class SysNotificationBean {

    private String content;
    private String typeId;
    private String tm;
    /**
     * rankFlag defaults to false when not filled.
     */
    private boolean rankFlag;
    private String rank;

    public String getContent() {
        return content;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTm() {
        return tm;
    }

    public boolean isRankFlag() {
        return rankFlag;
    }

    public String getRank() {
        return rank;
    }
}
