/*
 * Extends MessageBean with one list of MultiUserBean. userlist is null until set, so guard it
 * before iterating.
 */
package com.v6.room.bean;

import cn.v6.garnetro.v6library.bean.MultiUserBean;

import java.util.List;

import cn.v6.garnetro.v6library.bean.MessageBean;

/**
 * 开始连麦时收到的房间配置：麦上的用户
 */
public class MultiCallConfigBean extends MessageBean {
    private List<MultiUserBean> userlist;

    public List<MultiUserBean> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<MultiUserBean> userlist) {
        this.userlist = userlist;
    }
}
