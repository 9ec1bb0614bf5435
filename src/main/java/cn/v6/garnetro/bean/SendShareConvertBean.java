/*
 * Immutable, Serializable holder of one stype string fixed by the constructor, with no check on
 * its value.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 分享成功后报给房间的内容：分享渠道（如 "wb"）
 */
public class SendShareConvertBean implements Serializable {

    private final String stype;

    public SendShareConvertBean(String stype) {
        this.stype = stype;
    }

    public String getStype() {
        return stype;
    }
}
