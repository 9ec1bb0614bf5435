/*
 * Immutable holder for one parsed TcpCommand. TcpPipe creates one per received frame and passes
 * the same instance to every ReceiveListener.
 */
package cn.v6.garnetro.v6library.socketcore;

import cn.v6.garnetro.v6library.socketcore.common.TcpCommand;

/**
 * 收到的一条命令
 */
public class ReceiveEvent {

    private final TcpCommand recCmd;

    public ReceiveEvent(TcpCommand recCmd) {
        this.recCmd = recCmd;
    }

    public TcpCommand getRecCmd() {
        return recCmd;
    }
}
