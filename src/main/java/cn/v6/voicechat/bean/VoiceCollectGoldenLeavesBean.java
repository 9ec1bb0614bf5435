/*
 * Pairs a uid with a collected count; both are strings, so the count may be null and must be
 * parsed before any arithmetic.
 */
package cn.v6.voicechat.bean;

import java.io.Serializable;

/**
 * 房间里收集到的金叶子数（typeID 204）。
 */
public class VoiceCollectGoldenLeavesBean implements Serializable {
    private String uid;
    private String num;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
