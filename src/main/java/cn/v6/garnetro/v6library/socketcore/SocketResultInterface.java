/*
 * Receiver of chat messages as decoded strings and of changes to the auth value.
 */
package cn.v6.garnetro.v6library.socketcore;

/**
 * ChatSocketService 的结果接收方
 */
public interface SocketResultInterface {

    /**
     * 收到的一条聊天消息（JSON，已解码）
     */
    void dispatchMsg(String socketMessage);

    void onAuthChange(String auth);
}
