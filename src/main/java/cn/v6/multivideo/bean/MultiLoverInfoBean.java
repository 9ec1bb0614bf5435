package cn.v6.multivideo.bean;

import java.io.Serializable;

/**
 * The answer of videoLove-user-loverInfo.php: the lover (CP) that user tuid is bound to, when the
 * bond ends, and whether it renews itself when it ends ("1") or not ("0").
 */
public class MultiLoverInfoBean implements Serializable {

    private String uid;
    private String alias;
    private String picuser;
    private String endTime;
    private String renewal;

    public String getUid() {
        return uid;
    }

    public String getAlias() {
        return alias;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRenewal() {
        return renewal;
    }
}
