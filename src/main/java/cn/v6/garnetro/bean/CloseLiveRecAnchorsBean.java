/*
 * Read-only pair of the anchors recommended after a stream ends and the statistics module names
 * that go with them.
 */
package cn.v6.garnetro.bean;

import java.util.List;

/**
 * 关播后推荐的主播
 */
public class CloseLiveRecAnchorsBean {
    private List<RecomLiveBean> list;
    private CloseLiveRecStatiscBean closeLiveRecStatiscBean;

    public List<RecomLiveBean> getList() {
        return list;
    }

    public CloseLiveRecStatiscBean getCloseLiveRecStatiscBean() {
        return closeLiveRecStatiscBean;
    }
}
