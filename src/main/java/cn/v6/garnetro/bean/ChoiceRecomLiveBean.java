/*
 * Read-only recommended-live block. count stays a string, and nothing here ties it to the size of
 * the list.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.LiveItemBean;

/**
 * 精选推荐直播
 */
public class ChoiceRecomLiveBean {

    private String count;
    /**
     * 推荐的主播
     */
    private java.util.List<LiveItemBean> list;

    public java.util.List<LiveItemBean> getList() {
        return list;
    }

    public String getCount() {
        return count;
    }
}
