package org.red5.server.net.rtmp;

import org.apache.mina.core.session.IoSession;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for red5's client connection manager, written for this program: one connection per
 * MINA session.
 */
public class RTMPClientConnManager {

    private static final RTMPClientConnManager INSTANCE = new RTMPClientConnManager();

    private final Map<Long, RTMPConnection> connections = new ConcurrentHashMap<>();

    public static RTMPClientConnManager getInstance() {
        return INSTANCE;
    }

    public RTMPConnection createConnection(IoSession session) {
        RTMPConnection connection = new RTMPConnection(session);
        connections.put(session.getId(), connection);
        return connection;
    }

    public RTMPConnection removeConnection(IoSession session) {
        return connections.remove(session.getId());
    }
}
