package cn.v6.garnetro.v6library.bean;

import java.util.List;

/**
 * 连麦 PK 消息(1570)
 */
public class V6ConnectPk1570Bean {

    private List<UserPkInfo> userlist;
    private int state;
    private boolean group;
    private String pkType;

    public List<UserPkInfo> getUserlist() {
        return userlist;
    }

    public int getState() {
        return state;
    }

    public boolean isGroup() {
        return group;
    }

    public String getPkType() {
        return pkType;
    }
}
