/*
 * The response model for the anchor talent dialog, made of four independent sections: the H5 tab
 * list, the task bar, the fold menu entries and the anchor info. Any section may be absent, so
 * callers check each one for null. Only the MenuList icons and the FoldMenu unread count have
 * setters, so those are the only values that code can change after the object is built.
 */
package cn.v6.garnetro.talent.bean;

import java.util.List;

/**
 * 主播才艺弹窗的配置: 才艺页之后的 H5 标签页 (menulist), 顶部的任务栏, "更多"菜单的各项 (flodMenu, 未读数
 * newnum), 主播的信息
 */
public class TalentBlendData {

    private List<MenuList> menulist;
    private TaskBar taskBar;
    private List<FoldMenu> flodMenu;
    private AnchorInfo anchorInfo;

    public List<MenuList> getMenulist() {
        return menulist;
    }

    public TaskBar getTaskBar() {
        return taskBar;
    }

    public List<FoldMenu> getFlodMenu() {
        return flodMenu;
    }

    public AnchorInfo getAnchorInfo() {
        return anchorInfo;
    }

    /** 一个标签: 图标, 选中时的图标, 页面地址 */
    public static class MenuList {

        private String icon;
        private String icon_s;
        /**
         * The page this tab opens when selected.
         */
        private String url;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIcon_s() {
            return icon_s;
        }

        public void setIcon_s(String icon_s) {
            this.icon_s = icon_s;
        }

        public String getUrl() {
            return url;
        }
    }

    /** 任务栏: status "1" 时显示 url 的页面 */
    public static class TaskBar {

        /**
         * The status is a String, so it is compared as text, not as a number.
         */
        private String status;
        private String url;

        public String getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }
    }

    /** "更多"菜单的一项: 名字, 未读数, 点开的 H5 页面 */
    public static class FoldMenu {

        private String title;
        /**
         * The unread count is a String, so any numeric check has to parse it first and handle null
         * or non-numeric text.
         */
        private String newnum;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getNewnum() {
            return newnum;
        }

        public void setNewnum(String newnum) {
            this.newnum = newnum;
        }

        public String getUrl() {
            return url;
        }
    }

    /** 主播的等级 */
    public static class AnchorInfo {

        /**
         * The level is kept as a String.
         */
        private String level;

        public String getLevel() {
            return level;
        }
    }
}
