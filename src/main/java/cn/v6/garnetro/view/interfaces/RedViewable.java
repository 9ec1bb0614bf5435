/*
 * Two updates: the full red-packet info as a bean, and the countdown as a string.
 */
package cn.v6.garnetro.view.interfaces;

import cn.v6.garnetro.bean.RedInfoBean;

/**
 * 房间红包信息的展示
 */
public interface RedViewable {

    void updateRed(RedInfoBean redInfoBean);

    /**
     * @param booleanRed 红包倒计时
     */
    void updateRedTm(String booleanRed);
}
