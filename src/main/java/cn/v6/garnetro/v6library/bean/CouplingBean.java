/*
 * Read-only CP relation data: a status string and a level icon, null when absent.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * CP 关系信息
 */
public class CouplingBean {

    private String status;
    private String levelIcon;

    public String getStatus() {
        return status;
    }

    public String getLevelIcon() {
        return levelIcon;
    }
}
