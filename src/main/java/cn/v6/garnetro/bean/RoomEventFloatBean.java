/*
 * Read-only eid, h5url, status, signurl and elogo strings; status is text, so callers compare its
 * string value rather than a number or a flag.
 */
package cn.v6.garnetro.bean;

/**
 * 房间活动浮标
 */
public class RoomEventFloatBean {

    private String eid;
    private String h5url;
    private String status;
    private String signurl;
    private String elogo;

    public String getEid() {
        return eid;
    }

    public String getH5url() {
        return h5url;
    }

    public String getStatus() {
        return status;
    }

    public String getSignurl() {
        return signurl;
    }

    public String getElogo() {
        return elogo;
    }
}
