/*
 * Runs one RTMP publish session as a small state machine. play starts the connection on a
 * background thread, and resultReceived moves the state from connect to createStream to publish.
 * onStreamEvent marks the stream published when the server confirms, then drains the buffered
 * messages. pushMessage sends at once after that point and buffers before it. Every state-changing
 * method is synchronized on the instance and shares state, rtmpClient and frameBuffer. The
 * listener gets onConnectSuccess once publish is requested, or netError carrying the
 * STREAM_CREATING or PUBLISHING value when a step fails.
 */
package cn.v6.garnetro.v6streamer.live;

import cn.v6.garnetro.v6library.utils.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.red5.io.utils.ObjectMap;
import org.red5.server.event.IEvent;
import org.red5.server.event.IEventDispatcher;
import org.red5.server.messaging.IMessage;
import org.red5.server.net.rtmp.INetStreamEventHandler;
import org.red5.server.net.rtmp.event.Notify;
import org.red5.server.service.IPendingServiceCall;
import org.red5.server.service.IPendingServiceCallback;
import org.red5.server.stream.message.RTMPMessage;

public class NetClient implements IEventDispatcher, IPendingServiceCallback, INetStreamEventHandler {
    private static final String TAG = NetClient.class.getSimpleName();
    private static final String MODE = "liverecord";

    /**
     * These values are ordered so that pushMessage can test state >= PUBLISHED and stop can test
     * state >= STREAM_CREATING.
     */
    public static final int STOPPED = 0;
    public static final int CONNECTING = 1;
    public static final int STREAM_CREATING = 2;
    public static final int PUBLISHING = 3;
    public static final int PUBLISHED = 4;

    public static final int PUBLISH = 1;
    public static final int PLAY = 2;
    private static final int PLAYING = 3;

    // 存储
    private String ip;
    private int port;
    private String streamName;
    private int streamId;
    private int mode;
    private int state;

    /**
     * Holds messages pushed before the server confirms publishing; onStreamEvent drains it and
     * stop clears it.
     */
    private List<IMessage> frameBuffer = new ArrayList<>();
    private LiveRTMPClient rtmpClient;
    private ILiveNetListener mLiveNetListener;

    public NetClient(ILiveNetListener liveNetListener) {
        this.mLiveNetListener = liveNetListener;
    }

    public int getState() {
        return state;
    }

    @Override
    public synchronized void onStreamEvent(Notify notify) {
        // The status code comes from the map in the notify's first argument; any code other than
        // publish start is ignored.
        String code = (String) ((ObjectMap) notify.getCall().getArguments()[0]).get("code");
        if ("NetStream.Publish.Start".equals(code)) {
            state = PUBLISHED;
            // Removing from the front sends buffered messages in the order they were pushed.
            while (frameBuffer.size() > 0) {
                rtmpClient.publishStreamData(streamId, frameBuffer.remove(0));
            }
        }
    }

    @Override
    public void dispatchEvent(IEvent iEvent) {}

    /**
     * 参数：ip，端口，流名,uid,登陆的时候服务器返回的expass
     */
    public synchronized void play(final String ip, final int port, final String streamName, String uid, String expass) {
        state = CONNECTING;
        this.ip = ip;
        this.port = port;
        this.streamName = streamName;
        rtmpClient = new LiveRTMPClient(mLiveNetListener);
        rtmpClient.setStreamEventDispatcher(this);
        // For uid u and expass e this gives liverecord/?uid=u&expass=e, which also ends up in the
        // tcUrl.
        String app = MODE + "/?uid=" + uid + "&expass=" + expass;
        final Map defParams = rtmpClient.makeDefaultConnectionParams(ip, port, app);
        // The log line leaves out expass.
        LogUtils.d(TAG, "NetClient" + "----app----" + MODE + "/?uid=" + uid);
        // Connecting on a separate thread lets play return, and release its lock, without waiting
        // out the connect timeout; replies come back through resultReceived because this object is
        // passed as the callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                state = CONNECTING;
                rtmpClient.connect(ip, port, defParams, NetClient.this, null);
            }
        }).start();
    }

    public synchronized void pushMessage(IMessage message) throws IOException {
        // Only RTMPMessages are sent directly, and only once publishing is confirmed; anything
        // else is buffered unless stopped, and dropped when stopped.
        if (state >= PUBLISHED && message instanceof RTMPMessage) {
            RTMPMessage rtmpMessage = (RTMPMessage) message;
            rtmpClient.publishStreamData(streamId, rtmpMessage);
        } else if (state != STOPPED) {
            frameBuffer.add(message);
        }
    }

    @Override
    public synchronized void resultReceived(IPendingServiceCall call) {
        LogUtils.d(TAG, "LiveRTMPMinaIoHandler" + "---resultReceived----" + call.getServiceMethodName());
        // When stop ran before the connect reply arrived, that reply triggers the disconnect which
        // stop skipped; other replies are ignored.
        if (state == STOPPED) {
            if ("connect".equals(call.getServiceMethodName())) {
                rtmpClient.disconnect();
            }
            return;
        }
        if ("connect".equals(call.getServiceMethodName())) {
            Map result = (Map) call.getResult();
            // A null result leaves the state unchanged.
            if (result == null) {
                return;
            }
            if (result.containsKey("code")) {
                if ("NetConnection.Connect.Success".equals(result.get("code"))) {
                    rtmpClient.createStream(this);
                    state = STREAM_CREATING;
                } else {
                    // Any non-success code, like a missing code, stops the session and reports
                    // netError with the value 2.
                    state = STOPPED;
                    rtmpClient.disconnect();
                    if (mLiveNetListener != null) {
                        mLiveNetListener.netError(STREAM_CREATING);
                    }
                }
            } else {
                state = STOPPED;
                rtmpClient.disconnect();
                if (mLiveNetListener != null) {
                    mLiveNetListener.netError(STREAM_CREATING);
                }
            }
        } else if ("createStream".equals(call.getServiceMethodName())) {
            Object result = call.getResult();
            // The integer result is the new stream id, which the publish call and later sends use.
            if (result instanceof Integer) {
                streamId = (Integer) result;
                rtmpClient.publish(streamId, streamName, MODE, this);
                state = PUBLISHING;
                if (mLiveNetListener != null) {
                    mLiveNetListener.onConnectSuccess();
                }
            } else {
                // A non-integer createStream result stops the session and reports netError with
                // the value 3.
                rtmpClient.disconnect();
                state = STOPPED;
                if (mLiveNetListener != null) {
                    mLiveNetListener.netError(PUBLISHING);
                }
            }
        }
    }

    public synchronized void stop() {
        // Below STREAM_CREATING there is nothing to disconnect yet; a pending connect is closed
        // later by resultReceived when its reply arrives.
        if (state >= STREAM_CREATING) {
            if (rtmpClient != null) {
                rtmpClient.disconnect();
            }
        }
        state = STOPPED;
        frameBuffer.clear();
    }
}
