/*
 * Callback that TcpPipe.dispatch invokes with the event for each received command.
 */
package cn.v6.garnetro.v6library.socketcore;

/**
 * 接收聊天连接上收到的每条命令（在连接的读线程上）
 */
public interface ReceiveListener {

    void onReceive(ReceiveEvent event);
}
