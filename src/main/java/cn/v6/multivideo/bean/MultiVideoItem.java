/*
 * A mutable room-list entry with a getter and setter for every field. template, blindLabel, pk and
 * heat are strings, so callers branch on them with equals rather than numeric comparison. The
 * nested guest, owner and others beans describe people in the room, and any of them can be null
 * when the entry lacks them.
 */
package cn.v6.multivideo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One video-date room of a list. template: "0" blind date (blindLabel "1" waiting, "2" on a date),
 * "1" four-seat and "3" seven-seat friends, "2" entertainment, "10"/"11"/"12" many-people rooms;
 * pk "1" while the room is in a PK.
 */
public class MultiVideoItem implements Serializable {

    private String uid;
    private String rid;
    private String liveid;
    /**
     * This string code matches only the values listed above. An unknown or null template matches
     * none of them, so branching code needs a default case.
     */
    private String template;
    /**
     * Per the class comment, this only has meaning for template "0". Other templates may leave it
     * null.
     */
    private String blindLabel;
    /**
     * Heat is a string, so parse it before sorting: as text "100" sorts before "99".
     */
    private String heat;
    /**
     * Compare it with "1". Null or any other value means no PK is going on.
     */
    private String pk;
    private String grade;
    private GuestBean guest;
    private OwnerBean owner;
    /**
     * The other users beside the guest. The list may be null or empty, so check it before
     * iterating.
     */
    private List<MultiVideoGuessInfo> others;
    private String recid;
    private String recSrc;
    /**
     * recid, recSrc and module are stored and returned as given, and this class never reads or
     * combines them.
     */
    private String module;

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

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getBlindLabel() {
        return blindLabel;
    }

    public void setBlindLabel(String blindLabel) {
        this.blindLabel = blindLabel;
    }

    public String getHeat() {
        return heat;
    }

    public void setHeat(String heat) {
        this.heat = heat;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public GuestBean getGuest() {
        return guest;
    }

    public void setGuest(GuestBean guest) {
        this.guest = guest;
    }

    public OwnerBean getOwner() {
        return owner;
    }

    public void setOwner(OwnerBean owner) {
        this.owner = owner;
    }

    public List<MultiVideoGuessInfo> getOthers() {
        return others;
    }

    public void setOthers(List<MultiVideoGuessInfo> others) {
        this.others = others;
    }

    public String getRecid() {
        return recid;
    }

    public void setRecid(String recid) {
        this.recid = recid;
    }

    public String getRecSrc() {
        return recSrc;
    }

    public void setRecSrc(String recSrc) {
        this.recSrc = recSrc;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    /**
     * Another user in the room, shown small beside the guest. sex as GuestBean's.
     */
    public static class MultiVideoGuessInfo implements Serializable {
        /**
         * Holds only uid, avatar and sex, with no name, which is enough to draw the small avatar.
         */
        private String uid;
        private String picuser;
        private String sex;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getPicuser() {
            return picuser;
        }

        public void setPicuser(String picuser) {
            this.picuser = picuser;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }
}
