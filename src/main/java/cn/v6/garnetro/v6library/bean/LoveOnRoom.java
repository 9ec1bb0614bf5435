/*
 * Read-only record of six Strings: user and room ids, avatar, name, and a video template with its
 * alias. Ids stay text, so callers parse them when they need numbers.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 交友房在线信息
 */
public class LoveOnRoom {

    private String uid;
    private String videoTemplate;
    private String rid;
    private String picuser;
    private String alias;
    private String templateAlias;

    public String getUid() {
        return uid;
    }

    public String getVideoTemplate() {
        return videoTemplate;
    }

    public String getRid() {
        return rid;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getAlias() {
        return alias;
    }

    public String getTemplateAlias() {
        return templateAlias;
    }
}
