/*
 * Plain mutable record of a published video: id, title, content text, share link and picture link.
 * The publish screen passes it unchanged to the share dialog after a successful upload.
 */
package cn.v6.smallvideo.bean;

/**
 * 发布后的小视频（也是分享的内容）
 */
public class VideoUploadResultBean {
    /**
     * Every field has a setter as well as a getter, so a holder can fill or adjust values before
     * sharing.
     */
    private String vid;
    private String title;
    private String content;
    private String shareurl;
    private String picurl;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }
}
