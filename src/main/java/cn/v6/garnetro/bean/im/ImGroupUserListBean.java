/*
 * Read-only wrapper around one list of member entries, which is null when unset.
 */
package cn.v6.garnetro.bean.im;

import java.util.List;

/**
 * 群成员列表
 */
public class ImGroupUserListBean {

    private List<ImGroupUserRoomInfoBean> list;

    public List<ImGroupUserRoomInfoBean> getList() {
        return list;
    }
}
