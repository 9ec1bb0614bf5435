/*
 * Wraps a list of trace entries under data; each entry holds a cover, a name, user and room ids, a
 * live value and a view count.
 */
package cn.v6.garnetro.v6library.bean;

import java.util.List;

/**
 * 我的足迹列表
 */
public class MyTraceListBean {

    private List<MyTraceBean> data;

    public List<MyTraceBean> getData() {
        return data;
    }

    public static class MyTraceBean {

        private String cover;
        /**
         * islive and viewnum are ints, unlike the String ids beside them, so they read 0 when
         * unset.
         */
        private int islive;
        private String alias;
        private int viewnum;
        private String uid;
        private String rid;

        public String getCover() {
            return cover;
        }

        public int getIslive() {
            return islive;
        }

        public String getAlias() {
            return alias;
        }

        public int getViewnum() {
            return viewnum;
        }

        public String getUid() {
            return uid;
        }

        public String getRid() {
            return rid;
        }
    }
}
