/*
 * Serializable wrapper around one list of UserInfoBean receivers, stored and returned as given,
 * which may be null.
 */
package cn.v6.multivideo.bean;

import java.io.Serializable;
import java.util.List;

import cn.v6.garnetro.v6library.bean.UserInfoBean;

/**
 * 相亲视频房礼物机器人的收礼人: 麦上的用户 (不含神秘人)
 */
public class GiftReceiver implements Serializable {

    private List<UserInfoBean> receivers;

    public List<UserInfoBean> getReceivers() {
        return receivers;
    }

    public void setReceivers(List<UserInfoBean> receivers) {
        this.receivers = receivers;
    }
}
