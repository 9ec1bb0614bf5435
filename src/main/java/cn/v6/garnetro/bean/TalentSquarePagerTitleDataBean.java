/*
 * Immutable tab title: id, name, icon name and a selected flag are fixed at construction and
 * exposed only through getters.
 */
package cn.v6.garnetro.bean;

/**
 * 才艺广场的分类标签: icon 为图标资源名
 */
public class TalentSquarePagerTitleDataBean {

    private final String id;
    private final String name;
    private final String icon;
    private final boolean select;

    /**
     * To change the selection, build a new instance, because no field can be reassigned.
     */
    public TalentSquarePagerTitleDataBean(String id, String name, String icon, boolean select) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.select = select;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isSelect() {
        return select;
    }
}
