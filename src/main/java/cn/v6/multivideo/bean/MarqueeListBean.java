/*
 * Parsed marquee data: a rotation time and a list of items, read through getters only.
 */
package cn.v6.multivideo.bean;

import java.util.List;

/**
 * 语音房左上角的跑马灯: 轮播的条目和每条停留的秒数
 */
public class MarqueeListBean {

    /**
     * A primitive, so a missing value reads 0 seconds.
     */
    private int rotationSecond;
    private List<ItemBean> list;

    public int getRotationSecond() {
        return rotationSecond;
    }

    public List<ItemBean> getList() {
        return list;
    }

    /**
     * 一条: 显示 title; 点了按 type 打开 url ("1" 活动页, "2" H5 弹窗) 或 androidRoute ("3" 应用内路由)
     */
    public static class ItemBean {

        /**
         * All four are strings; type picks whether url or androidRoute is used, so only one of
         * them matters per item.
         */
        private String title;
        private String type;
        private String url;
        private String androidRoute;

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getAndroidRoute() {
            return androidRoute;
        }
    }
}
