/*
 * Holds two lists of SmallVideoBean items, one under list and one under recommand, exposed through
 * plain getters and setters. Either list stays null until it is set.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.SmallVideoBean;

import java.util.List;

public class SmallVideoAttentionBean {

    private List<SmallVideoBean> list;
    private List<SmallVideoBean> recommand;

    public List<SmallVideoBean> getList() {
        return list;
    }

    public void setList(List<SmallVideoBean> list) {
        this.list = list;
    }

    public List<SmallVideoBean> getRecommand() {
        return recommand;
    }

    public void setRecommand(List<SmallVideoBean> recommand) {
        this.recommand = recommand;
    }
}
