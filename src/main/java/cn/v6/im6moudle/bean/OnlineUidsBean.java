/*
 * Holder for two String lists, followList and friendList, with plain getters and setters and no
 * checks.
 */
package cn.v6.im6moudle.bean;

import java.util.List;

/**
 * <p>Title:OnlineUidsBean<／p>
 */

public class OnlineUidsBean {

    /**
     * Each list is returned by reference and may be null if it was never set.
     */
    private List<String> followList;
    private List<String> friendList;

    public List<String> getFollowList() {
        return followList;
    }

    public List<String> getFriendList() {
        return friendList;
    }

    public void setFollowList(List<String> followList) {
        this.followList = followList;
    }

    public void setFriendList(List<String> friendList) {
        this.friendList = friendList;
    }
}
