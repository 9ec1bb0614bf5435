/*
 * Shared base for SkillsBean, SkillsPriceBean and Tag, holding list position and selection state.
 * select starts false and position starts at 0 until set, and the Serializable marker carries over
 * to every subclass.
 */
package cn.v6.voicechat.bean;

import java.io.Serializable;

/**
 * 可选项（技能、性别、城市等筛选项）的共同部分：说明文字、位置与选中态。
 */
public class SkillsParentBean implements Serializable {
    private String extra;
    private int position;
    private boolean select;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
