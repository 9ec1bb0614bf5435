package org.red5.server.net.rtmp;

import org.apache.mina.core.session.IoSession;

/**
 * Stand-in for red5's RTMP connection, written for this program: the MINA session it runs on.
 */
public class RTMPConnection {

    private final IoSession session;

    public RTMPConnection(IoSession session) {
        this.session = session;
    }

    public IoSession getSession() {
        return session;
    }

    public void close() {
        if (session.isConnected()) {
            session.closeNow();
        }
    }
}
