/*
 * Immutable: all three fields are final and set once in the constructor, so an instance can be
 * shared and serialized without changing. Nulls passed to the constructor stay null.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

/**
 * 上一个房间的主播, 切换房间后用于返回
 */
public class LastRoomAnchorInfoBean implements Serializable {

    private final String rid;
    private final String ruid;
    private final String anchorPic;

    public LastRoomAnchorInfoBean(String rid, String ruid, String anchorPic) {
        this.rid = rid;
        this.ruid = ruid;
        this.anchorPic = anchorPic;
    }

    public String getRid() {
        return rid;
    }

    public String getRuid() {
        return ruid;
    }

    public String getAnchorPic() {
        return anchorPic;
    }
}
