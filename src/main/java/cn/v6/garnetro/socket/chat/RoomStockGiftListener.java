/*
 * Gets typeID 1625's parsed content list from RoomStockGiftManager, via setRoomStockGiftListener.
 */
package cn.v6.garnetro.socket.chat;

import cn.v6.garnetro.bean.RoomGiftStockBean;

import java.util.List;

/**
 * 房间里用户的库存礼物变了
 */
public interface RoomStockGiftListener {

    void getRoomStockGiftListener(List<RoomGiftStockBean> list);
}
