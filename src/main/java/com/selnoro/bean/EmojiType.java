package com.selnoro.bean;

/**
 * 一个表情: title 为聊天文本中的表情值 (如 "[微笑]"), pic 为静态图地址, gif 为动图地址
 */
public class EmojiType {

    private String title;

    private String pic;

    private String gif;

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getGif() {
        return gif;
    }
}
