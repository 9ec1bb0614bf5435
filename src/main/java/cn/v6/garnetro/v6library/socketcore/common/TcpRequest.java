/*
 * Event carrying one command string to send; it only stores the string given to its constructor.
 */
package cn.v6.garnetro.v6library.socketcore.common;

import com.common.bus.BaseEvent;

/**
 * 要经聊天 socket 发出的一条命令（经 TcpPipeBus 交给当前连接）
 */
public class TcpRequest extends BaseEvent {

    private final String request;

    public TcpRequest(String request) {
        this.request = request;
    }

    public String getRequest() {
        return request;
    }
}
