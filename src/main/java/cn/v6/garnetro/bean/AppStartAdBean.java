/*
 * Read-only launch ad settings: what to show, for how long, and where a tap leads. Every value,
 * times and type included, is a string with no parsing here, so callers convert them and handle
 * null.
 */
package cn.v6.garnetro.bean;

/**
 * 启动广告: type 为 "1" 图片或 "2" 视频, etm 为过期时间(秒), showtm 为显示秒数, eventpic/fseventpic 为图片, picDownloadUrl 为视频地址, md5 为文件校验
 */
public class AppStartAdBean {

    private String eventpic;
    private String fseventpic;
    private String picDownloadUrl;
    private String md5;
    private String type;
    private String etm;
    private String showtm;
    /**
     * 点击后进入的房间主播，"0" 或空时打开 tourl
     */
    private String touid;
    private String tourl;
    private String title;

    public String getEventpic() {
        return eventpic;
    }

    public String getFseventpic() {
        return fseventpic;
    }

    public String getPicDownloadUrl() {
        return picDownloadUrl;
    }

    public String getMd5() {
        return md5;
    }

    public String getType() {
        return type;
    }

    public String getEtm() {
        return etm;
    }

    public String getShowtm() {
        return showtm;
    }

    public String getTouid() {
        return touid;
    }

    public String getTourl() {
        return tourl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Omits eventpic, picDownloadUrl, md5, touid, tourl and title, so the string shows only the
     * type, the full-screen picture and the timing.
     */
    @Override
    public String toString() {
        return "AppStartAdBean{type=" + type + ", fseventpic=" + fseventpic + ", etm=" + etm + ", showtm=" + showtm + "}";
    }
}
