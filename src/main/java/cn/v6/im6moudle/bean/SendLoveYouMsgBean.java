/*
 * Keeps the gift message's sender as a uid and alias pair of strings, each with a getter and
 * setter.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 表白礼物消息里的发送者
 */
public class SendLoveYouMsgBean implements Serializable {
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
