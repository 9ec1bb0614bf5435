/*
 * Mutable bean pairing a link-mic state string with the linked users as CallUserListBean.
 * WrapRoomInfo holds two of these, videoList and ovideoListBean.
 */
package com.v6.room.bean;

import cn.v6.garnetro.v6library.bean.CallUserListBean;

import java.io.Serializable;
import java.util.List;

/**
 * 连麦视频: state 为 "1" 时在连麦, userlist 为连麦的用户
 */
public class VideoListBean implements Serializable {

    /**
     * 连麦状态
     */
    private String state;
    /**
     * 连麦用户
     */
    private List<CallUserListBean> userlist;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Returns the list as stored, so it is null when never set.
     */
    public List<CallUserListBean> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<CallUserListBean> userlist) {
        this.userlist = userlist;
    }
}
