package cn.v6.garnetro.socket.chat;

/**
 * 房间聊天 socket 收到的每一条消息(批量消息拆开后的每一条), 原文交出
 */
public interface AllMessageSocketListener {

    void onMessage(int typeID, String message);
}
