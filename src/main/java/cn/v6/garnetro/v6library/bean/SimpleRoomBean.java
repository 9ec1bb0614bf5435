/*
 * Serializable carrier for a room's ids (uid, rid), display strings and entry options, filled
 * through its constructors and setters. Identity rests on uid alone: equals and hashCode read only
 * that field, so two beans with the same uid but different rid compare equal and hash alike.
 * toString prints only the first eight fields.
 */
package cn.v6.garnetro.v6library.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class SimpleRoomBean implements Serializable {



    /**
     * Java serialization compares this value when reading, so changing it makes previously
     * serialized instances fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = -5211859235470032857L;

    private String uid;
    private String rid;
    private String flvtitle;
    private String pospic;
    private String videotype;
    private String secflvtitle;
    private String recid;
    private String ltype;
    private boolean autoStartVoice;
    private String tplType;
    private String module;
    private String repeatFrom;
    private String router;
    private boolean repeatEffects;
    /**
     * This field is serialized along with the bean, so a non-null value must itself be
     * serializable or writing throws NotSerializableException.
     */
    private LastRoomAnchorInfoBean lastRoomInfoBean;
    private boolean showLastRoomAnchorView;
    private String inviteId;
    private boolean confirm;

    public SimpleRoomBean() {
    }

    /**
     * Sets only the two ids; every other field stays null or false.
     */
    public SimpleRoomBean(String uid, String rid) {
        this.uid = uid;
        this.rid = rid;
    }

    public String getRecid() {
        return recid;
    }

    public void setRecid(String recid) {
        this.recid = recid;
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

    public String getFlvtitle() {
        return flvtitle;
    }

    public void setFlvtitle(String flvtitle) {
        this.flvtitle = flvtitle;
    }

    public String getPospic() {
        return pospic;
    }

    public void setPospic(String pospic) {
        this.pospic = pospic;
    }

    public String getVideotype() {
        return videotype;
    }

    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }

    public String getSecflvtitle() {
        return secflvtitle;
    }

    public void setSecflvtitle(String secflvtitle) {
        this.secflvtitle = secflvtitle;
    }

    public String getLtype() {
        return ltype;
    }

    public void setLtype(String ltype) {
        this.ltype = ltype;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // SimpleRoomBean.
        if (o == null || getClass() != o.getClass())
            return false;

        SimpleRoomBean hotBean = (SimpleRoomBean) o;

        // A null or empty uid makes distinct beans unequal even to an identical copy; only the
        // same instance matches, through the check above. Example: uid "" on both sides gives
        // false, and uid "7" on both gives true whatever rid holds.
        return !TextUtils.isEmpty(uid) && uid.equals(hotBean.uid);

    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal beans share a non-empty uid and so share a hash, and a null
        // uid hashes to 0.
        return uid != null ? uid.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Fields after ltype, including lastRoomInfoBean and inviteId, are left out.
        return "SimpleRoomBean{" +
                "uid='" + uid + '\'' +
                ", rid='" + rid + '\'' +
                ", flvtitle='" + flvtitle + '\'' +
                ", pospic='" + pospic + '\'' +
                ", videotype='" + videotype + '\'' +
                ", secflvtitle='" + secflvtitle + '\'' +
                ", recid='" + recid + '\'' +
                ", ltype='" + ltype + '\'' +
                '}';
    }

    public void setAutoStartVoice(boolean autoStartVoice) {
        this.autoStartVoice = autoStartVoice;
    }

    public void setTplType(String tplType) {
        this.tplType = tplType;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setRepeatFrom(String repeatFrom) {
        this.repeatFrom = repeatFrom;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public void setRepeatEffects(boolean repeatEffects) {
        this.repeatEffects = repeatEffects;
    }

    public LastRoomAnchorInfoBean getLastRoomInfoBean() {
        return lastRoomInfoBean;
    }

    public void setLastRoomInfoBean(LastRoomAnchorInfoBean lastRoomInfoBean) {
        this.lastRoomInfoBean = lastRoomInfoBean;
    }

    public void setShowLastRoomAnchorView(boolean showLastRoomAnchorView) {
        this.showLastRoomAnchorView = showLastRoomAnchorView;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    public String getInviteId() {
        return inviteId;
    }

    public boolean isConfirm() {
        return confirm;
    }
}
