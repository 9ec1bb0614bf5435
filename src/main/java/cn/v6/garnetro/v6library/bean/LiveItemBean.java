package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

/**
 * 直播列表中的主播
 */
public class LiveItemBean implements Serializable {

    private String pic;
    private String username;
    private String count;
    private String isconsume;
    private String uid;
    private String rid;
    private String isLianMai;
    private String recTagName;
    private String posterflv;
    private String pospic;
    public String[] tagids;
    private boolean upload;
    public String getPic() {
        return pic;
    }

    public String getUsername() {
        return username;
    }

    public String getCount() {
        return count;
    }

    public String getIsconsume() {
        return isconsume;
    }

    public String getUid() {
        return uid;
    }

    public String getRid() {
        return rid;
    }

    public void setIsLianMai(String isLianMai) {
        this.isLianMai = isLianMai;
    }

    public String getRecTagName() {
        return recTagName;
    }

    public String getPosterflv() {
        return posterflv;
    }

    public String getPospic() {
        return pospic;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
