package cn.v6.garnetro.bean.im;

import java.util.List;

/**
 * 私信好友管理: user-im-list.php 的一页, act 为列表 ("r" 好友申请, "rq" 群邀请, "b" 黑名单), total 为总数
 */
public class IMFriendManageBean {

    private String act;
    private int total;
    private List<ImMessageRequestBean> list;

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public int getTotal() {
        return total;
    }

    public List<ImMessageRequestBean> getList() {
        return list;
    }
}
