/*
 * Read-only fields of a room entry welcome message. Every field is a String, tm, typeId and rich
 * included, so any numeric meaning has to be parsed by the caller.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 进房欢迎消息
 */
public class WelcomeBean {

    private String msg;
    private String alias;
    private String tm;
    private String typeId;
    private String rid;
    private String sf;
    private String rich;

    public String getMsg() {
        return msg;
    }

    public String getAlias() {
        return alias;
    }

    public String getTm() {
        return tm;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getRid() {
        return rid;
    }

    public String getSf() {
        return sf;
    }

    public String getRich() {
        return rich;
    }
}
