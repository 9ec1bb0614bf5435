/*
 * Holds three public string fields that callers read and write directly, with no logic.
 */
package cn.v6.garnetro.bean;

/**
 * 小飞屏
 */
public class SmallFlyTextBean {

    public String content;
    public String from;
    public String pic;
}
