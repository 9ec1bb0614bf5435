package org.red5.server.net.rtmp;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolCodecFilter;

/**
 * Stand-in for red5's MINA handler, written for this program: it puts the codec on each session,
 * keeps a connection per session, tells the RTMP handler when a connection opens or closes and
 * hands it what the server sends.
 */
public class RTMPMinaIoHandler extends IoHandlerAdapter {

    private ProtocolCodecFactory codecFactory;
    private boolean mode;
    private BaseRTMPClientHandler handler;
    private RTMPClientConnManager rtmpConnManager;

    public void setCodecFactory(ProtocolCodecFactory codecFactory) {
        this.codecFactory = codecFactory;
    }

    /** True on the client side. */
    public void setMode(boolean mode) {
        this.mode = mode;
    }

    public void setHandler(BaseRTMPClientHandler handler) {
        this.handler = handler;
    }

    public void setRtmpConnManager(RTMPClientConnManager rtmpConnManager) {
        this.rtmpConnManager = rtmpConnManager;
    }

    @Override
    public void sessionCreated(IoSession session) throws Exception {
        if (codecFactory != null && !session.getFilterChain().contains("protocolFilter")) {
            session.getFilterChain().addFirst("protocolFilter", new ProtocolCodecFilter(codecFactory));
        }
    }

    @Override
    public void sessionOpened(IoSession session) throws Exception {
        // No RTMP handshake runs first, unlike red5: on the client side the handler is told at
        // once, so connect is written as soon as the TCP session opens.
        RTMPConnection connection = rtmpConnManager.createConnection(session);
        if (mode && handler != null) {
            handler.connectionOpened(connection);
        }
    }

    @Override
    public void messageReceived(IoSession session, Object message) throws Exception {
        if (handler != null && message instanceof IoBuffer) {
            handler.messageReceived((IoBuffer) message);
        }
    }

    @Override
    public void sessionClosed(IoSession session) throws Exception {
        RTMPConnection connection = rtmpConnManager.removeConnection(session);
        if (handler != null && connection != null) {
            handler.connectionClosed(connection);
        }
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
        session.closeNow();
    }
}
