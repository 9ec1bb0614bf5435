/*
 * Serializable holder of four counter strings (numMax, curNum, propId, count); because they are
 * text, any arithmetic on them needs parsing first.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 礼物计数器
 */
public class GiftCounterBean implements Serializable {

    private String numMax;
    private String curNum;
    private String propId;
    private String count;

    public String getNumMax() {
        return numMax;
    }

    public String getCurNum() {
        return curNum;
    }

    public String getPropId() {
        return propId;
    }

    public String getCount() {
        return count;
    }
}
