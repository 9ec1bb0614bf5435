package cn.v6.garnetro.bean;

/**
 * 被踢出的用户列表
 */
public class KickOutUserListBean {

    private int page;
    private int total;
    private String list;

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }

    public String getList() {
        return list;
    }
}
