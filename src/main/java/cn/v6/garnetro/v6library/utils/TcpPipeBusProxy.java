package cn.v6.garnetro.v6library.utils;

import com.common.bus.BaseMsg;

import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;

/**
 * 把收到的房间聊天消息放进 TcpPipeBus 的缓存，聊天列表从缓存中取
 */
public class TcpPipeBusProxy {

    private TcpPipeBusProxy() {
    }

    public static void addRoomChatMsg(BaseMsg roomChatMsg) {
        if (roomChatMsg != null) {
            TcpPipeBus.getInstance().addBffMsg(roomChatMsg);
        }
    }
}
