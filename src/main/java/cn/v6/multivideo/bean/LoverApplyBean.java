/*
 * Message bean that adds the applicant's uid and alias as plain strings with getters and setters
 * on top of MessageBean.
 */
package cn.v6.multivideo.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

/**
 * 主持人收到的 3337：用户申请情侣连麦，申请人的 uid 和昵称
 */
public class LoverApplyBean extends MessageBean {
    private String uid;
    private String alias;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
