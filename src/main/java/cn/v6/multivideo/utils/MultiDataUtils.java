/*
 * Splits a user list by flag into two new lists that together hold every non-null user once:
 * getOnlineList keeps users flagged "2" and getofflineList keeps all the others.
 */
package cn.v6.multivideo.utils;

import cn.v6.garnetro.v6library.bean.MultiUserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 相亲房麦序数据: 按用户的 flag 分出麦上("2" 连麦中)和麦下(排麦中等)的用户
 */
public class MultiDataUtils {

    /** 连麦中 */
    private static final String FLAG_ONLINE = "2";

    /**
     * 麦下的用户(不在连麦中), 保持原顺序
     */
    public static List<MultiUserBean> getofflineList(List<MultiUserBean> users) {
        List<MultiUserBean> list = new ArrayList<>();
        if (users != null) {
            for (MultiUserBean user : users) {
                // equals is called on the constant, so a user with a null flag counts as off mic,
                // and null users are dropped from both lists.
                if (user != null && !FLAG_ONLINE.equals(user.getFlag())) {
                    list.add(user);
                }
            }
        }
        return list;
    }

    /**
     * 麦上连麦中的用户, 保持原顺序
     */
    public static List<MultiUserBean> getOnlineList(List<MultiUserBean> users) {
        List<MultiUserBean> list = new ArrayList<>();
        if (users != null) {
            for (MultiUserBean user : users) {
                if (user != null && FLAG_ONLINE.equals(user.getFlag())) {
                    list.add(user);
                }
            }
        }
        return list;
    }
}
