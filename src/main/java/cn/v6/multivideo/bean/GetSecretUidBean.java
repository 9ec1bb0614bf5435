/*
 * Message bean that adds a uid and its secret form as two plain strings with getters and setters;
 * everything else comes from MessageBean.
 */
package cn.v6.multivideo.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

/**
 * 获取加密 uid 的消息：uid 的加密形式
 */
public class GetSecretUidBean extends MessageBean {
    private String uid;
    private String secretUid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSecretUid() {
        return secretUid;
    }

    public void setSecretUid(String secretUid) {
        this.secretUid = secretUid;
    }
}
