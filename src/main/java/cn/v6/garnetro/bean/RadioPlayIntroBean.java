/*
 * Single read-only content string, null unless filled from outside.
 */
package cn.v6.garnetro.bean;

/**
 * 语音房玩法介绍
 */
public class RadioPlayIntroBean {

    private String content;

    public String getContent() {
        return content;
    }
}
