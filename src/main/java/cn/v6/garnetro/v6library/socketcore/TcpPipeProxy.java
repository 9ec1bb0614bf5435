/*
 * Thin wrapper that forwards listener, send, start and stop calls to one TcpPipe; stopping also
 * empties all of TcpPipeBus's shared message buffers first.
 */
package cn.v6.garnetro.v6library.socketcore;

import android.annotation.SuppressLint;

public class TcpPipeProxy {
    private TcpPipe pipe;
    public TcpPipeProxy(TcpPipe pipe) {
        this.pipe = pipe;
    }


    public void addReceiveListener(ReceiveListener listener) {
        pipe.addReceiveListener(listener);
    }

    public void removeReceiveListener(ReceiveListener listener) {
        pipe.removeReceiveListener(listener);
    }

    public void sendCmd(String cmd)throws InterruptedException {
        pipe.sendCmd(cmd);
    }

    @SuppressLint("CheckResult")
    public void start() {
        pipe.start();
    }

    public void stop() {
        TcpPipeBus.getInstance().clearMsgBuff();
        pipe.stop();
    }

}
