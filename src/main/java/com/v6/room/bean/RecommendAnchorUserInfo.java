/*
 * Wraps the list of live anchors recommended after a broadcast ends. Each LiveBean carries the
 * anchor uid, the room id rid, a display alias and a picture, all as strings with getters and
 * setters.
 */
package com.v6.room.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 下播后推荐的正在直播的主播
 */
public class RecommendAnchorUserInfo implements Serializable {

    /**
     * 推荐的直播
     */
    private List<RecommendAnchorUserInfo.LiveBean> list;

    /**
     * Returns the list as stored, so it is null when none was assigned and must be checked before
     * iterating.
     */
    public List<RecommendAnchorUserInfo.LiveBean> getList() {
        return list;
    }

    public void setList(List<RecommendAnchorUserInfo.LiveBean> list) {
        this.list = list;
    }

    /**
     * 一个推荐的直播: 点了进入这个房间
     */
    public static class LiveBean implements Serializable {

        /**
         * Identifies the anchor, while rid below identifies the room; they are separate keys, and
         * both are kept as strings.
         */
        private String uid;
        private String rid;
        private String alias;
        private String pic;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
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

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
