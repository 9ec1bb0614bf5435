/*
 * Single read-only content string, null unless filled from outside.
 */
package cn.v6.garnetro.bean;

/**
 * 语音房礼物列表
 */
public class RadioGiftListBean {

    private String content;

    public String getContent() {
        return content;
    }
}
