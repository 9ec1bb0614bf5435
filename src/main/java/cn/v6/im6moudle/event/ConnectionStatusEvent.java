/*
 * Wraps one RongIMClient connection status value in a public field that the constructor sets.
 */
package cn.v6.im6moudle.event;

import io.rong.imlib.RongIMClient;

/**
 * 融云服务器的链接状态
 */
public class ConnectionStatusEvent {

    public RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus;

    public ConnectionStatusEvent(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        this.connectionStatus = connectionStatus;
    }
}
