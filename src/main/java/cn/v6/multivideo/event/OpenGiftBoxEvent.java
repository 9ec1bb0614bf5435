/*
 * Bus event asking the voice room gift box to open aimed at one user: uid identifies the receiver,
 * alias and userPic are shown for them, and giftId can preselect a gift.
 */
package cn.v6.multivideo.event;

import com.common.bus.BaseEvent;

/**
 * 打开语音房的礼物盒, 送给 uid 这个用户(alias, userPic); giftId 为要选中的礼物, 空时不选
 */
public class OpenGiftBoxEvent extends BaseEvent {

    private final String uid;
    private final String alias;
    /**
     * Gift to preselect in the box; an empty value means no gift is selected.
     */
    private final String giftId;
    private final String userPic;

    public OpenGiftBoxEvent(String uid, String alias, String giftId, String userPic) {
        this.uid = uid;
        this.alias = alias;
        this.giftId = giftId;
        this.userPic = userPic;
    }

    public String getUid() {
        return uid;
    }

    public String getAlias() {
        return alias;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getUserPic() {
        return userPic;
    }
}
