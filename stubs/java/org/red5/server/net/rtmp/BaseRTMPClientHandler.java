package org.red5.server.net.rtmp;

import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.red5.io.utils.ObjectMap;
import org.red5.server.event.IEventDispatcher;
import org.red5.server.messaging.IMessage;
import org.red5.server.net.rtmp.codec.RTMPCodecFactory;
import org.red5.server.net.rtmp.event.Notify;
import org.red5.server.service.IPendingServiceCallback;
import org.red5.server.service.PendingCall;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for red5's RTMP client handler (0.x layout), written for this program. The publishing
 * server can't be had and the stand-in speaks no RTMP: the TCP connection is real (the subclass
 * opens it), and once it is open the stand-in answers the client's own calls as a server that
 * accepts them would — connect succeeds, createStream gives stream 1, publish starts — from its
 * own thread, like replies off the wire. Published data is not sent.
 */
public abstract class BaseRTMPClientHandler {

    private final ExecutorService replies = Executors.newSingleThreadExecutor();
    private final Map<Integer, INetStreamEventHandler> streamHandlers = new HashMap<>();
    private Map<String, Object> connectionParams;
    private IPendingServiceCallback connectCallback;
    private IEventDispatcher streamEventDispatcher;
    private RTMPConnection connection;
    private int lastStreamId;

    public ProtocolCodecFactory getCodecFactory() {
        return new RTMPCodecFactory();
    }

    public Map<String, Object> makeDefaultConnectionParams(String host, int port, String application) {
        Map<String, Object> params = new ObjectMap<>();
        params.put("app", application);
        params.put("flashVer", "WIN 9,0,124,2");
        params.put("fpad", Boolean.FALSE);
        params.put("objectEncoding", 0);
        return params;
    }

    public void setStreamEventDispatcher(IEventDispatcher streamEventDispatcher) {
        this.streamEventDispatcher = streamEventDispatcher;
    }

    /** Opens the connection to host:port; the reply to connect comes once it is open. */
    public void connect(String host, int port, Map<String, Object> connectionParams,
                        IPendingServiceCallback connectCallback, Object[] connectCallArguments) {
        this.connectionParams = connectionParams;
        this.connectCallback = connectCallback;
        startConnector(host, port);
    }

    public abstract void startConnector(String host, int port);

    void connectionOpened(RTMPConnection connection) {
        this.connection = connection;
        final Map<String, Object> result = new ObjectMap<>();
        result.put("level", "status");
        result.put("code", "NetConnection.Connect.Success");
        result.put("description", "Connection succeeded.");
        reply(new Runnable() {
            @Override
            public void run() {
                if (connectCallback != null) {
                    connectCallback.resultReceived(new PendingCall("connect",
                            new Object[]{connectionParams}, result));
                }
            }
        });
    }

    void connectionClosed(RTMPConnection connection) {
        if (this.connection == connection) {
            this.connection = null;
        }
    }

    public void createStream(final IPendingServiceCallback callback) {
        final int streamId = ++lastStreamId;
        reply(new Runnable() {
            @Override
            public void run() {
                callback.resultReceived(new PendingCall("createStream", new Object[0], streamId));
            }
        });
    }

    public void publish(int streamId, String name, String mode, final INetStreamEventHandler handler) {
        streamHandlers.put(streamId, handler);
        final ObjectMap<String, Object> status = new ObjectMap<>();
        status.put("level", "status");
        status.put("code", "NetStream.Publish.Start");
        status.put("details", name);
        reply(new Runnable() {
            @Override
            public void run() {
                Notify notify = new Notify(new PendingCall("onStatus", new Object[]{status}, null));
                handler.onStreamEvent(notify);
                if (streamEventDispatcher != null) {
                    streamEventDispatcher.dispatchEvent(notify);
                }
            }
        });
    }

    /** The data of a published stream; with no server to take it, it is dropped. */
    public void publishStreamData(int streamId, IMessage message) {
        // no server takes the stream: the data is dropped
    }

    public void disconnect() {
        streamHandlers.clear();
        if (connection != null) {
            connection.close();
            connection = null;
        }
        replies.shutdownNow();
    }

    private void reply(Runnable reply) {
        if (!replies.isShutdown()) {
            replies.execute(reply);
        }
    }
}
