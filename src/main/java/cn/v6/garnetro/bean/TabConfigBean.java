/*
 * Holds a version string and a list of per-type tab entries. findItem picks one entry by its
 * numeric type. Entries expose the zip path and both colours as public fields as well as through
 * getters.
 */
package cn.v6.garnetro.bean;

import java.util.List;

/**
 * 大厅底部按钮的配置：版本和各按钮（按类型）的文字、动画包、选中与未选中时的文字颜色
 */
public class TabConfigBean {

    private String ver;
    private List<TabItem> list;

    public String getVer() {
        return ver;
    }

    public List<TabItem> getList() {
        return list;
    }

    /**
     * 这个类型的按钮的配置，没有时为 null
     */
    public TabItem findItem(int type) {
        // A missing list is treated like an empty one, so a lookup returns null instead of
        // throwing.
        if (list == null) {
            return null;
        }
        // The scan runs in list order. If two entries both have type 1003, the earlier one is
        // returned and the later one is never reached.
        for (TabItem item : list) {
            if (item.type == type) {
                return item;
            }
        }
        return null;
    }

    public static class TabItem {
        /**
         * 按钮类型（1001 热门、1003 消息、1004 发现、1005 我的）
         */
        private int type;
        private String desc;
        /**
         * 动画包地址
         */
        public String zip;
        /**
         * 选中时的文字颜色
         */
        public String a_desc_color;
        /**
         * 未选中时的文字颜色
         */
        public String s_desc_color;

        public int getType() {
            return type;
        }

        public String getDesc() {
            return desc;
        }

        public String getA_desc_color() {
            return a_desc_color;
        }

        public String getS_desc_color() {
            return s_desc_color;
        }
    }
}
