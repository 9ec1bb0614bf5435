/*
 * Extends BaseMsg to carry a recommended anchor's tm, uid, rid, alias and pic as mutable strings.
 */
package cn.v6.garnetro.bean;

import com.common.bus.BaseMsg;

/**
 * socket 推荐的另一位正在直播的主播, tm 秒后弹出
 */
public class LiveRecommendAnchorBean extends BaseMsg {

    /**
     * 多少秒后弹出推荐
     */
    private String tm;
    /**
     * 主播 uid
     */
    private String uid;
    /**
     * 房间号
     */
    private String rid;
    /**
     * 主播昵称
     */
    private String alias;
    /**
     * 主播头像
     */
    private String pic;

    /**
     * tm is text, so a caller that schedules the delay must parse it and handle a null or
     * non-numeric value.
     */
    public String getTm() {
        return tm;
    }

    /**
     * The setters store values unchanged; none is validated.
     */
    public void setTm(String tm) {
        this.tm = tm;
    }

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
