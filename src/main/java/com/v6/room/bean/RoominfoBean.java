/*
 * Mutable bean for the anchor and room basics, with a getter and setter for each field. Beside the
 * plain strings it nests a UoptionBean holding the anchor's avatar, user type, live type and
 * colourful nick. WrapRoomInfo holds one of these as roominfoBean.
 */
package com.v6.room.bean;

import java.io.Serializable;

/**
 * 主播与房间: 主播 uid(id)、房间号(rid)、昵称、财富等级和地区
 */
public class RoominfoBean implements Serializable {

    /**
     * 主播 uid
     */
    private String id;
    /**
     * 房间号
     */
    private String rid;
    /**
     * 主播昵称
     */
    private String alias;
    /**
     * Nested profile options, null until assigned, so a chained call like
     * getUoption().getLivetype() needs a null check first.
     */
    private UoptionBean uoption;
    /**
     * 房间类型
     */
    private String rtype;
    /**
     * 财富等级
     */
    private String wealthrank;
    /**
     * 主播地区
     */
    private String anchor_area;
    /**
     * 主播省份
     */
    private String province;

    /**
     * Returns the anchor uid, stored in a field named id, which is separate from the room number
     * rid.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public UoptionBean getUoption() {
        return uoption;
    }

    public void setUoption(UoptionBean uoption) {
        this.uoption = uoption;
    }

    public String getRtype() {
        return rtype;
    }

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }

    public String getWealthrank() {
        return wealthrank;
    }

    public void setWealthrank(String wealthrank) {
        this.wealthrank = wealthrank;
    }

    public String getAnchor_area() {
        return anchor_area;
    }

    public void setAnchor_area(String anchor_area) {
        this.anchor_area = anchor_area;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
