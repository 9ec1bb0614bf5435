/*
 * Holds one order as strings, plus a nested comment bean, a single skill and a list of skills,
 * with a plain getter and setter for each field. The class is Serializable, so a whole order can
 * be written out and read back, and VoiceOrderListBean carries a list of them the same way.
 * Status, price, the time fields and the canOp and canComment flags are kept exactly as received;
 * nothing in this class parses or checks them, so every conversion or comparison belongs to the
 * caller.
 */
package cn.v6.voicechat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape. Changing the fields
 * changes that value and stops previously serialized orders from being read back.
 */
public class VoiceOrderBean implements Serializable {
    private String oid;
    private String remark;
    private String status;
    private String price;
    private String btm;
    private String endtm;
    private String tm;
    private String hours;
    private String refuntm;
    /**
     * comment and skill, and each element of skills, must also be Serializable whenever they are
     * non-null, or writing the order throws NotSerializableException.
     */
    private OrderCommentBean comment;
    private SkillsBean skill;
    /**
     * Kept alongside skill. The bean does not link the single skill to this list, so the two are
     * set and read separately.
     */
    private List<SkillsBean> skills;
    private String sid;
    private String tsid;
    private String name;
    private String avatar;
    private String sex;
    private String age;
    private String favorable;
    private String city;
    /**
     * canOp and canComment are strings, not booleans, so any check on them has to compare the text
     * itself.
     */
    private String canOp;
    private String canComment;
    private String utype;
    /**
     * These three notice texts share their names with fields of VoiceOrderListBean, but each order
     * carries its own copy and nothing here fills one from the other.
     */
    private String order_cancel_confirm_notice;
    private String order_refuse_confirm_notice;
    private String pay_confirm_notice;

    public String getUtype() {
        return utype;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getFavorable() {
        return favorable;
    }

    public void setFavorable(String favorable) {
        this.favorable = favorable;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCanOp() {
        return canOp;
    }

    public void setCanOp(String canOp) {
        this.canOp = canOp;
    }

    public String getCanComment() {
        return canComment;
    }

    public void setCanComment(String canComment) {
        this.canComment = canComment;
    }

    public String getRefuntm() {
        return refuntm;
    }

    public void setRefuntm(String refuntm) {
        this.refuntm = refuntm;
    }

    public String getEndtm() {
        return endtm;
    }

    public void setEndtm(String endtm) {
        this.endtm = endtm;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }


    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBtm() {
        return btm;
    }

    public void setBtm(String btm) {
        this.btm = btm;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }


    public OrderCommentBean getComment() {
        return comment;
    }

    public void setComment(OrderCommentBean comment) {
        this.comment = comment;
    }

    public SkillsBean getSkill() {
        return skill;
    }

    public void setSkill(SkillsBean skill) {
        this.skill = skill;
    }

    public List<SkillsBean> getSkills() {
        return skills;
    }

    public void setSkills(List<SkillsBean> skills) {
        this.skills = skills;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getTsid() {
        return tsid;
    }

    public void setTsid(String tsid) {
        this.tsid = tsid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPay_confirm_notice() {
        return pay_confirm_notice;
    }

    public void setPay_confirm_notice(String pay_confirm_notice) {
        this.pay_confirm_notice = pay_confirm_notice;
    }

    public String getOrder_refuse_confirm_notice() {
        return order_refuse_confirm_notice;
    }

    public void setOrder_refuse_confirm_notice(String order_refuse_confirm_notice) {
        this.order_refuse_confirm_notice = order_refuse_confirm_notice;
    }

    public String getOrder_cancel_confirm_notice() {
        return order_cancel_confirm_notice;
    }

    public void setOrder_cancel_confirm_notice(String order_cancel_confirm_notice) {
        this.order_cancel_confirm_notice = order_cancel_confirm_notice;
    }

    @Override
    public String toString() {
        // Builds the text from the current field values, using the nested beans' and the list's
        // own toString. Null fields appear as null.
        return "VoiceOrderBean{" +
                "oid='" + oid + '\'' +
                ", remark='" + remark + '\'' +
                ", status='" + status + '\'' +
                ", price='" + price + '\'' +
                ", btm='" + btm + '\'' +
                ", endtm='" + endtm + '\'' +
                ", tm='" + tm + '\'' +
                ", hours='" + hours + '\'' +
                ", refuntm='" + refuntm + '\'' +
                ", comment=" + comment +
                ", skill=" + skill +
                ", skills=" + skills +
                ", sid='" + sid + '\'' +
                ", tsid='" + tsid + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", sex='" + sex + '\'' +
                ", age='" + age + '\'' +
                ", favorable='" + favorable + '\'' +
                ", city='" + city + '\'' +
                ", canOp='" + canOp + '\'' +
                '}';
    }
}
