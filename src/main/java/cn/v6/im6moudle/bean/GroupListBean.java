/*
 * Wraps the user's group list as a list of GroupInfoBean from the shared library. The list stays
 * null until set, so callers must check it before iterating.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的群列表
 */
public class GroupListBean implements Serializable {
    private List<cn.v6.garnetro.v6library.bean.GroupInfoBean> list;

    public List<cn.v6.garnetro.v6library.bean.GroupInfoBean> getList() {
        return list;
    }

    public void setList(List<cn.v6.garnetro.v6library.bean.GroupInfoBean> list) {
        this.list = list;
    }
}
