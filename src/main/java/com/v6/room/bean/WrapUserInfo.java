/*
 * Read-only holder for a parsed user-list response; it has no setters, so both fields stay null
 * unless JSON parsing fills them.
 */
package com.v6.room.bean;

import java.util.List;

import cn.v6.garnetro.v6library.bean.UserInfoBean;

/**
 * 房间里的用户列表
 */
public class WrapUserInfo {

    private List<UserInfoBean> allList;
    /**
     * 房间里的人数
     */
    private String num;

    public List<UserInfoBean> getAllList() {
        return allList;
    }

    public String getNum() {
        return num;
    }
}
