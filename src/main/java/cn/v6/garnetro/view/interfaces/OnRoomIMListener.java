package cn.v6.garnetro.view.interfaces;

import cn.v6.garnetro.bean.UpdateGiftNumBean;

/**
 * 房间聊天 socket 的消息里由房间 Activity 转给房间页的: 粉丝榜时间变了, 红包(礼物)数量变了
 */
public interface OnRoomIMListener {

    void receiveFansTm(String fansTm);

    void updateGiftNum(UpdateGiftNumBean bean);
}
