/*
 * A skill entry that inherits position, select and extra from SkillsParentBean, so it can sit in a
 * List of SkillsParentBean beside other option types. Price, order count and rating stay strings
 * and are shown as received. A caller doing arithmetic must parse them first and handle null or
 * blank values.
 */
package cn.v6.voicechat.bean;

/**
 * 一项技能：技能 id（sid）、名称、价格（每小时六币）、接单数、好评率与说明；列表中的位置和选中态。
 */
public class SkillsBean extends SkillsParentBean {
    private String sid;
    private String name;
    private String price;
    private String orders;
    private String favorable;
    private String intro;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public String getFavorable() {
        return favorable;
    }

    public void setFavorable(String favorable) {
        this.favorable = favorable;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
