/*
 * Serializable tag holding an end time and a text. Because tm is a long, 0 is both its default and
 * the no-countdown value.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 海报标签
 */
public class PosterTag implements java.io.Serializable {

    /**
     * 倒计时的结束时间（毫秒），0 为不倒计时
     */
    private long tm;
    /**
     * 角标文字
     */
    private String text;

    public long getTm() {
        return tm;
    }

    public String getText() {
        return text;
    }
}
