/*
 * Read-only fan card application info that holds only the value cur.
 */
package cn.v6.garnetro.bean;

/**
 * 粉丝卡申请信息
 */
public class FansCardApplyBean {

    private String cur;

    public String getCur() {
        return cur;
    }
}
