/*
 * Carries the tracking data for one room-entry event. It is built through the nested Builder and
 * can be adjusted afterwards through setters. Gson writes only recid (as "rc"), u, rs, lid and v.
 * The module, page, source and function fields are transient, so they stay with the object in
 * memory but never appear in its JSON. Equality and hash code depend on u, v and func alone. lid
 * and fromLiveId default to empty strings in the Builder and read back as "" when null or empty.
 */
package cn.v6.garnetro.v6library.statistic.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 *
 * @Description 进房打点实体类
 */

public class ShowAnchorBean {

    /**
     * Serialized and deserialized under the JSON key "rc" instead of the field name.
     */
    @SerializedName("rc")
    private String recid; // 推荐的recid

    /**
     * Gson skips transient fields on both write and read, as it does for every field marked so
     * below. These values exist only for in-process use and toString.
     */
    private transient String module; //打点的模块

    /**
     * Exposed both as getUid/setUid and as getU/setU; both pairs touch this same field.
     */
    private String u; // uid

    private transient String currentPage; // 当前页面标示

    /**
     * Written by both setRecSrc and setRs and read by both getRecSrc and getRs.
     */
    private String rs; // 打点recommend Source

    /**
     * Read through getLid, which turns null into "".
     */
    private String lid;

    private String v;

    private transient String fromRecid; // 从某个模块跳到直播间的recid
    private transient String fromLiveId; // 来源的 live_id
    private transient String fromPageid; // 上一级页面pageid
    private transient String fromRecSrc; // 来源的rs

    private transient String fromModule; // 从某个模块跳到直播间的module名
    private transient String func; // 直播间这次展示出来所用的功能
    private transient String pageCode; // 直播间页面的场景标示

    public String getModule() {
        return module;
    }

    public String getRecSrc() {
        return rs;
    }

    public String getUid() {
        return u;
    }

    public String getRecid() {
        return recid;
    }

    public String getV() {
        return v;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public String getFromModule() {
        return fromModule;
    }

    public String getFromPageid() {
        return fromPageid;
    }

    public String getFromRecSrc() {
        return fromRecSrc;
    }

    public String getFromRecid() {
        return fromRecid;
    }

    public String getFunc() {
        return func;
    }

    public String getPageCode() {
        return pageCode;
    }

    /**
     * Null and empty both come back as "", so the result is never null.
     */
    public String getFromLiveId() {
        if (TextUtils.isEmpty(fromLiveId)) {
            return "";
        }
        return fromLiveId;
    }

    /**
     * Uses the same null-to-empty mapping as getFromLiveId. A Builder-made bean starts with "",
     * but setLid(null) leaves the field null, which this getter hides.
     */
    public String getLid() {
        if (TextUtils.isEmpty(lid)) {
            return "";
        }
        return lid;
    }

    public String getRs() {
        return rs;
    }

    public String getU() {
        return u;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setRecSrc(String recSrc) {
        this.rs = recSrc;
    }

    public void setUid(String uid) {
        this.u = uid;
    }

    public void setRecid(String recid) {
        this.recid = recid;
    }

    public void setV(String v) {
        this.v = v;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setFromModule(String fromModule) {
        this.fromModule = fromModule;
    }

    public void setFromPageid(String fromPageid) {
        this.fromPageid = fromPageid;
    }

    public void setFromRecSrc(String fromRecSrc) {
        this.fromRecSrc = fromRecSrc;
    }

    public void setFromRecid(String fromRecid) {
        this.fromRecid = fromRecid;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public void setFromLiveId(String fromLiveId) {
        this.fromLiveId = fromLiveId;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public void setRs(String rs) {
        this.rs = rs;
    }

    public void setU(String u) {
        this.u = u;
    }

    /**
     * Lists every field, transient ones included, so the log text shows more than the serialized
     * JSON does.
     */
    @Override
    public String toString() {
        return "ShowAnchorBean{" +
                "recid='" + recid + '\'' +
                ", module='" + module + '\'' +
                ", u='" + u + '\'' +
                ", currentPage='" + currentPage + '\'' +
                ", rs='" + rs + '\'' +
                ", lid='" + lid + '\'' +
                ", v='" + v + '\'' +
                ", fromRecid='" + fromRecid + '\'' +
                ", fromLiveid='" + fromLiveId + '\'' +
                ", fromPageid='" + fromPageid + '\'' +
                ", fromRecSrc='" + fromRecSrc + '\'' +
                ", fromModule='" + fromModule + '\'' +
                ", func='" + func + '\'' +
                ", pageCode='" + pageCode + '\'' +
                '}';
    }

    /**
     * Compares only u, v and func, each with a null-safe check. For example, two beans with uid
     * "1", v null and func "a" are equal even if their recid, module and source fields differ. Any
     * change to this field set must be mirrored in hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShowAnchorBean that = (ShowAnchorBean) o;

        if (u != null ? !u.equals(that.u) : that.u != null) return false;
        if (v != null ? !v.equals(that.v) : that.v != null) return false;
        return func != null ? func.equals(that.func) : that.func == null;
    }

    /**
     * Uses the usual 31-multiplier combination over the same three fields as equals, with null
     * contributing 0, so equal beans share a hash.
     */
    @Override
    public int hashCode() {
        int result = u != null ? u.hashCode() : 0;
        result = 31 * result + (v != null ? v.hashCode() : 0);
        result = 31 * result + (func != null ? func.hashCode() : 0);
        return result;
    }

    /**
     * Collects values through chained setters and passes itself to the private constructor in
     * create(). setRecSrc fills the bean's rs and setUid fills its u.
     */
    public static class Builder {

        private String recid; // 推荐的recid

        private String module; //打点的模块

        private String uid; // uid

        private String currentPage; // 当前页面标示

        private String recSrc; // 打点recommend Source

        /**
         * Defaults to "" so that a bean created without setLid writes lid as an empty string.
         * Gson's default would otherwise leave a null field out of the JSON.
         */
        private String lid = "";

        private String v;

        private String fromRecid; // 从某个模块跳到直播间的recid
        /**
         * Defaults to "" like lid, but as a transient field it never reaches the JSON.
         */
        private String fromLiveId = ""; // 来源的 live_id
        private String fromPageid; // 上一级页面pageid
        private String fromRecSrc; // 来源的rs

        private String fromModule; // 从某个模块跳到直播间的module名
        private String func; // 直播间这次展示出来所用的功能
        private String pageCode; // 直播间页面的场景标示

        /**
         * Each call builds a new bean from the Builder's current values, so one Builder can
         * produce several beans.
         */
        public ShowAnchorBean create() {
            return new ShowAnchorBean(this);
        }

        public Builder setModule(String module) {
            this.module = module;
            return this;
        }

        public Builder setRecSrc(String rs) {
            this.recSrc = rs;
            return this;
        }

        public Builder setUid(String u) {
            this.uid = u;
            return this;
        }

        public Builder setRecid(String recid) {
            this.recid = recid;
            return this;
        }

        public Builder setV(String v) {
            this.v = v;
            return this;
        }

        public Builder setCurrentPage(String currentPage) {
            this.currentPage = currentPage;
            return this;
        }

        public Builder setFromModule(String fromModule) {
            this.fromModule = fromModule;
            return this;
        }

        public Builder setFromPageid(String fromPageid) {
            this.fromPageid = fromPageid;
            return this;
        }

        public Builder setFromRecSrc(String fromRecSrc) {
            this.fromRecSrc = fromRecSrc;
            return this;
        }

        public Builder setFromRecid(String fromRecid) {
            this.fromRecid = fromRecid;
            return this;
        }

        public Builder setFunc(String func) {
            this.func = func;
            return this;
        }

        public Builder setPageCode(String pageCode) {
            this.pageCode = pageCode;
            return this;
        }

        public Builder setFromLiveId(String fromLiveId) {
            this.fromLiveId = fromLiveId;
            return this;
        }

        public Builder setLid(String lid) {
            this.lid = lid;
            return this;
        }
    }

    /**
     * Copies every Builder field one to one, mapping uid to u and recSrc to rs. Any field added to
     * the Builder has to be copied here as well, or it is lost.
     */
    private ShowAnchorBean(Builder builder) {
        this.recid = builder.recid;
        this.module = builder.module;
        this.u = builder.uid;
        this.currentPage = builder.currentPage;
        this.rs = builder.recSrc;
        this.v = builder.v;
        this.fromPageid = builder.fromPageid;
        this.fromRecid = builder.fromRecid;
        this.fromRecSrc = builder.fromRecSrc;
        this.fromModule = builder.fromModule;
        this.func = builder.func;
        this.pageCode = builder.pageCode;
        this.lid = builder.lid;
        this.fromLiveId = builder.fromLiveId;
    }
}
