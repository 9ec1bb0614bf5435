/*
 * Maps a colourful-nickname id to its list of gradient colours; the list is null when absent.
 */
package cn.v6.garnetro.v6library.bean;

import java.util.List;

/**
 * 道具配置中的炫彩昵称: 昵称渐变的颜色 ("#RRGGBB")
 */
public class ColorNickNameConfigBean {

    private String id;
    private List<String> colors;

    public String getId() {
        return id;
    }

    public List<String> getColors() {
        return colors;
    }
}
