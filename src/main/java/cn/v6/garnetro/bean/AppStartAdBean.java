package cn.v6.garnetro.bean;

/**
 * 启动广告: type 为 "1" 图片或 "2" 视频, etm 为过期时间(秒), showtm 为显示秒数, eventpic/fseventpic 为图片, picDownloadUrl 为视频地址, md5 为文件校验
 */
public class AppStartAdBean {

    private String eventpic;
<<<<<<< HEAD
    /**
     * "1" 图片，"2" 视频
     */
    private String type;
    /**
     * 图片下载地址
     */
    private String picDownloadUrl;
    /**
     * 视频（或图片）资源地址
     */
    private String fseventpic;
    /**
     * 视频文件的 md5
     */
    private String md5;
    /**
     * 结束时间（秒）
     */
    private String etm;
    /**
     * 展示秒数
     */
    private String showtm;
    /**
     * 点击后进入的房间主播，"0" 或空时打开 tourl
     */
    private String touid;
    private String tourl;
    private String title;
=======
    private String fseventpic;
    private String picDownloadUrl;
    private String md5;
    private String type;
    private String etm;
    private String showtm;
>>>>>>> main

    public String getEventpic() {
        return eventpic;
    }

<<<<<<< HEAD
    public String getType() {
        return type;
=======
    public String getFseventpic() {
        return fseventpic;
>>>>>>> main
    }

    public String getPicDownloadUrl() {
        return picDownloadUrl;
    }

<<<<<<< HEAD
    public String getFseventpic() {
        return fseventpic;
    }

=======
>>>>>>> main
    public String getMd5() {
        return md5;
    }

<<<<<<< HEAD
=======
    public String getType() {
        return type;
    }

>>>>>>> main
    public String getEtm() {
        return etm;
    }

    public String getShowtm() {
        return showtm;
    }
<<<<<<< HEAD

    public String getTouid() {
        return touid;
    }

    public String getTourl() {
        return tourl;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "AppStartAdBean{type=" + type + ", fseventpic=" + fseventpic + ", etm=" + etm + ", showtm=" + showtm + "}";
    }
=======
>>>>>>> main
}
