/*
 * Serializable holder for two int levels and a user id string. Both ints read 0 until they are
 * set.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 私聊亲密度等级
 * </pre>
 */
public class PrivateIntimacyLevelBean implements Serializable {
    /**
     * 亲密度等级
     */
    private int friendRank;
    /**
     * icon 等级
     */
    private int iconRank;
    /**
     * 用户 id
     */
    private String tuid;

    /**
     * The value is returned as stored, and no range is enforced.
     */
    public int getFriendRank() {
        return friendRank;
    }

    public void setFriendRank(int friendRank) {
        this.friendRank = friendRank;
    }

    public int getIconRank() {
        return iconRank;
    }

    public void setIconRank(int iconRank) {
        this.iconRank = iconRank;
    }

    /**
     * tuid is the only field that can be null when unset.
     */
    public String getTuid() {
        return tuid;
    }

    public void setTuid(String tuid) {
        this.tuid = tuid;
    }

    /**
     * Only tuid is quoted in this text, because it is the only String field.
     */
    @Override
    public String toString() {
        return "PrivateIntimacyLevelBean{" +
                "friendRank=" + friendRank +
                ", iconRank=" + iconRank +
                ", tuid='" + tuid + '\'' +
                '}';
    }
}
