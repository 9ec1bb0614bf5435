package cn.v6.garnetro.v6library.bean;

import java.util.List;

/**
 * 可切换的账号列表
 */
public class SwitchUserDataInfo {

    public static final String INSTANCE = "instance";

    private List<String> userList;

    public List<String> getUserList() {
        return userList;
    }
}
