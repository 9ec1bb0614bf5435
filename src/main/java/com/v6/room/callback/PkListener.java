package com.v6.room.callback;

import cn.v6.garnetro.v6library.bean.UserInfoBean;

/**
 * PK 业务回调给房间页面
 */
public interface PkListener {

    /**
     * PK 布局的显示状态变化
     *
     * @param pkGameVisibility View.VISIBLE / View.GONE
     * @param pkGameMode       PK 模式
     */
    void setPkVisibility(int pkGameVisibility, int pkGameMode);

    /**
     * 打开礼物盒, userInfoBean 为空时不指定接收者
     */
    void showGiftBox(UserInfoBean userInfoBean);

    /**
     * 显示用户资料卡
     */
    void showUserInfo(String uid);

    /**
     * PK 动画的位置参数需要重新计算. 观看页不跟随, 只有开播页需要.
     */
    default void changeAnimParams() {
    }

    /**
     * 开播页 PK 开始时 PK 布局是否可见; 观看页没有开始前的布局
     */
    default boolean isStartVisible() {
        return false;
    }
}
