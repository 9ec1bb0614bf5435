/*
 * Only the id of a colourful nickname, as used by Gift's cnInfo fields.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 炫彩昵称信息
 */
public class ColourfulNickInfoBean {

    private String id;

    public String getId() {
        return id;
    }
}
