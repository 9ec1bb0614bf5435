/*
 * A page of KickOutUserBean entries with int page and total fields, which read 0 when never set.
 */
package cn.v6.garnetro.bean;

import java.util.List;

/**
 * 被踢出的用户列表
 */
public class KickOutUserListBean {

    private int page;
    private int total;
    private List<KickOutUserBean> list;

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }

    public List<KickOutUserBean> getList() {
        return list;
    }
}
