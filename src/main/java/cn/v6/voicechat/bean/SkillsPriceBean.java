/*
 * A selectable price option; it takes position and selection from SkillsParentBean and keeps the
 * price as text.
 */
package cn.v6.voicechat.bean;

/**
 * 技能的一档价格。
 */
public class SkillsPriceBean extends SkillsParentBean {
    private String price;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
