/*
 * A process-wide holder for two lists of pending requests. Getters return the stored lists
 * themselves, not copies, so an adapter that removes an item changes the stored list. Setters
 * store the given list, or an empty one for null.
 */
package cn.v6.garnetro.manager.IM;

import cn.v6.garnetro.bean.im.ImMessageRequestBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧私信未处理的请求: 别人的好友申请与群邀请(user-im-list.php 的 "r" 与 "rq" 列表). 列表交给界面的适配器,
 * 处理掉的一条由适配器移除.
 */
public class IMRequestManager {

    private static final IMRequestManager instance = new IMRequestManager();

    /**
     * Never null, because it starts empty and the setter replaces null with a new empty list.
     */
    private List<ImMessageRequestBean> friendList = new ArrayList<>();
    private List<ImMessageRequestBean> groupList = new ArrayList<>();

    public static IMRequestManager getInstance() {
        return instance;
    }

    public List<ImMessageRequestBean> getFriendList() {
        return friendList;
    }

    public void setFriendList(List<ImMessageRequestBean> friendList) {
        // The caller's list is stored as is, so later changes the caller makes show up here.
        this.friendList = friendList == null ? new ArrayList<>() : friendList;
    }

    public List<ImMessageRequestBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<ImMessageRequestBean> groupList) {
        this.groupList = groupList == null ? new ArrayList<>() : groupList;
    }
}
