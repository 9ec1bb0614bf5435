package org.red5.server.net.rtmp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.red5.io.utils.ObjectMap;
import org.red5.server.event.IEventDispatcher;
import org.red5.server.messaging.IMessage;
import org.red5.server.net.rtmp.codec.RTMPCodecFactory;
import org.red5.server.net.rtmp.event.Notify;
import org.red5.server.service.IPendingServiceCallback;
import org.red5.server.service.PendingCall;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for red5's RTMP client handler (0.x layout), written for this program. It speaks no
 * RTMP: over the TCP connection that the subclass opens, each call is one line of text —
 * "invoke id method jsonArgument" — and the server answers "_result id jsonResult" or, for a
 * stream, "onStatus streamId jsonStatus" (the backend stand-in's RTMP server). Stream data is not
 * sent: no encoder runs here.
 */
public abstract class BaseRTMPClientHandler {

    private static final Gson GSON = new Gson();

    private final Map<Integer, PendingCall> pendingCalls = new HashMap<>();
    private final Map<Integer, IPendingServiceCallback> callbacks = new HashMap<>();
    private final Map<Integer, INetStreamEventHandler> streamHandlers = new HashMap<>();
    private final StringBuilder received = new StringBuilder();
    private Map<String, Object> connectionParams;
    private IPendingServiceCallback connectCallback;
    private IEventDispatcher streamEventDispatcher;
    private RTMPConnection connection;
    private int lastInvokeId;

    public ProtocolCodecFactory getCodecFactory() {
        return new RTMPCodecFactory();
    }

    /**
     * host and port go unused here and the map holds only these four entries, whereas red5 also
     * builds tcUrl from host, port and application and adds further fields such as the codec
     * settings.
     */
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

    /** Opens the connection to host:port; connect is sent once it is open. */
    public void connect(String host, int port, Map<String, Object> connectionParams,
                        IPendingServiceCallback connectCallback, Object[] connectCallArguments) {
        // connectCallArguments is dropped, so the connect line carries only connectionParams,
        // whereas red5 sends these arguments along with the connect call.
        this.connectionParams = connectionParams;
        this.connectCallback = connectCallback;
        startConnector(host, port);
    }

    public abstract void startConnector(String host, int port);

    void connectionOpened(RTMPConnection connection) {
        this.connection = connection;
        invoke("connect", connectionParams, connectCallback);
    }

    void connectionClosed(RTMPConnection connection) {
        if (this.connection == connection) {
            this.connection = null;
        }
    }

    public void createStream(IPendingServiceCallback callback) {
        invoke("createStream", null, callback);
    }

    public void publish(int streamId, String name, String mode, INetStreamEventHandler handler) {
        synchronized (this) {
            streamHandlers.put(streamId, handler);
        }
        Map<String, Object> argument = new HashMap<>();
        argument.put("streamId", streamId);
        argument.put("name", name);
        argument.put("mode", mode);
        invoke("publish", argument, null);
    }

    /** The data of a published stream; the stand-in has no encoded frames to carry. */
    public void publishStreamData(int streamId, IMessage message) {
    }

    public void disconnect() {
        synchronized (this) {
            streamHandlers.clear();
            callbacks.clear();
        }
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }

    private void invoke(String method, Object argument, IPendingServiceCallback callback) {
        int id;
        synchronized (this) {
            id = ++lastInvokeId;
            // The stored call keeps the sent argument, so the callback's PendingCall can give it
            // back together with the result.
            pendingCalls.put(id, new PendingCall(method, new Object[]{argument}, null));
            if (callback != null) {
                callbacks.put(id, callback);
            }
        }
        String line = "invoke " + id + " " + method + " " + GSON.toJson(argument) + "\n";
        connection.getSession().write(IoBuffer.wrap(line.getBytes(StandardCharsets.UTF_8)));
    }

    /** Text from the server; each whole line is a result or a stream status. */
    void messageReceived(IoBuffer buffer) {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        received.append(new String(bytes, StandardCharsets.UTF_8));
        int end;
        while ((end = received.indexOf("\n")) >= 0) {
            String line = received.substring(0, end);
            received.delete(0, end + 1);
            String[] parts = line.split(" ", 3);
            if (parts.length == 3) {
                handle(parts[0], Integer.parseInt(parts[1]), JsonParser.parseString(parts[2]));
            }
        }
    }

    private void handle(String kind, int id, JsonElement value) {
        if ("_result".equals(kind)) {
            PendingCall call;
            IPendingServiceCallback callback;
            synchronized (this) {
                call = pendingCalls.remove(id);
                callback = callbacks.remove(id);
            }
            if (call != null && callback != null) {
                // A numeric JSON result, such as the stream id that createStream gets, becomes an
                // Integer; every other result is read into an ObjectMap.
                Object result = value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()
                        ? (Object) value.getAsInt() : GSON.fromJson(value, ObjectMap.class);
                callback.resultReceived(new PendingCall(call.getServiceMethodName(), call.getArguments(), result));
            }
        } else if ("onStatus".equals(kind)) {
            INetStreamEventHandler handler;
            synchronized (this) {
                handler = streamHandlers.get(id);
            }
            ObjectMap<?, ?> status = GSON.fromJson(value, ObjectMap.class);
            Notify notify = new Notify(new PendingCall("onStatus", new Object[]{status}, null));
            if (handler != null) {
                handler.onStreamEvent(notify);
            }
            if (streamEventDispatcher != null) {
                streamEventDispatcher.dispatchEvent(notify);
            }
        }
    }
}
