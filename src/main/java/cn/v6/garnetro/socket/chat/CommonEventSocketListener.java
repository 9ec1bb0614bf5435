/*
 * Receives typeID 1631 after CommonEventManager parses it; registered through
 * setCommonEventListener.
 */
package cn.v6.garnetro.socket.chat;

import cn.v6.garnetro.bean.CommonEventStatusBean;

/**
 * 房间活动的投票状态变了(有人投了票)
 */
public interface CommonEventSocketListener {

    void onCommonEventStatus(CommonEventStatusBean bean);
}
