package cn.v6.garnetro.bean;

/**
 * 直播黑屏(封禁)提示
 */
public class BlackScreenBean {

    private String uid;
    private String msg;
    private String endtm;

    public String getUid() {
        return uid;
    }

    public String getMsg() {
        return msg;
    }

    public String getEndtm() {
        return endtm;
    }
}
