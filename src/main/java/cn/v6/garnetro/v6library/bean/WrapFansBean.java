/*
 * A row of the fans ranking list. The no-arg constructor leaves type null and the String one sets
 * it, for example "empty". top3FansList is final and starts empty, and it is filled through
 * addTop3List; originFansBean is set afterwards through its setter.
 */
package cn.v6.garnetro.v6library.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝榜列表的一行: 第一行为前三名(top3FansList), 之后每行一个粉丝(originFansBean);
 * type 为 "empty" 时为列表末尾的空行
 */
public class WrapFansBean {

    private String type;
    private FansBean originFansBean;
    private final List<FansBean> top3FansList = new ArrayList<>();

    public WrapFansBean() {
    }

    public WrapFansBean(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public FansBean getOriginFansBean() {
        return originFansBean;
    }

    public void setOriginFansBean(FansBean originFansBean) {
        this.originFansBean = originFansBean;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * row.
     */
    public List<FansBean> getTop3FansList() {
        return top3FansList;
    }

    public void addTop3List(FansBean fansBean) {
        top3FansList.add(fansBean);
    }
}
