/*
 * Describes one group member: identity and avatar, a room id with a RoomIdEffect object, role
 * flags, wealth and coin rank data, and an int type with a typeName. It has no logic beyond
 * getters and setters. Every field starts null except type, which starts at 0.
 */
package cn.v6.im6moudle.bean;

import cn.v6.garnetro.v6library.bean.RoomIdEffect;

import java.io.Serializable;
import java.util.List;

/**
 * 群成员
 */
public class GroupMemberInfoBean implements Serializable {
    private String uid;
    private String alias;
    private String picuser;
    private String rid;
    /**
     * roomIdEffect is held by reference, so changes made through the object the getter returns
     * also show up in this bean.
     */
    private RoomIdEffect roomIdEffect;
    /**
     * utype and the is- flags are strings rather than booleans, so callers test them by comparing
     * text.
     */
    private String utype;
    private String isAngle;
    private String isFans;
    private String isRoomAdmin;
    /**
     * Rank data comes in wealthrank plus two pairs, coin6rank/coin6pic and
     * newCoin6rank/newCoin6pic. This bean stores all of them and does not pick between the pairs.
     */
    private String wealthrank;
    private String coin6rank;
    private String coin6pic;
    private String newCoin6rank;
    private String newCoin6pic;
    /**
     * type is a primitive int, so it reads 0 when never set, while the string fields read null.
     * typeName is stored separately and is not derived from type.
     */
    private int type;
    private String typeName;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPicuser() {
        return picuser;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public RoomIdEffect getRoomIdEffect() {
        return roomIdEffect;
    }

    public void setRoomIdEffect(RoomIdEffect roomIdEffect) {
        this.roomIdEffect = roomIdEffect;
    }

    public String getUtype() {
        return utype;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }

    public String getIsAngle() {
        return isAngle;
    }

    public void setIsAngle(String isAngle) {
        this.isAngle = isAngle;
    }

    public String getIsFans() {
        return isFans;
    }

    public void setIsFans(String isFans) {
        this.isFans = isFans;
    }

    public String getIsRoomAdmin() {
        return isRoomAdmin;
    }

    public void setIsRoomAdmin(String isRoomAdmin) {
        this.isRoomAdmin = isRoomAdmin;
    }

    public String getWealthrank() {
        return wealthrank;
    }

    public void setWealthrank(String wealthrank) {
        this.wealthrank = wealthrank;
    }

    public String getCoin6rank() {
        return coin6rank;
    }

    public void setCoin6rank(String coin6rank) {
        this.coin6rank = coin6rank;
    }

    public String getCoin6pic() {
        return coin6pic;
    }

    public void setCoin6pic(String coin6pic) {
        this.coin6pic = coin6pic;
    }

    public String getNewCoin6rank() {
        return newCoin6rank;
    }

    public void setNewCoin6rank(String newCoin6rank) {
        this.newCoin6rank = newCoin6rank;
    }

    public String getNewCoin6pic() {
        return newCoin6pic;
    }

    public void setNewCoin6pic(String newCoin6pic) {
        this.newCoin6pic = newCoin6pic;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
