/*
 * Runs the anchor's upstream publish. startPublish splits the address into host and port, builds
 * the rtmp URL and gives host, port, stream name, the logged-in uid and encpass to a new
 * NetClient. That client reports back through onConnectSuccess and netError. connectState goes
 * from NotConnected to Connecting, then to Connected or back to NotConnected. isPublish also needs
 * the pause flag to be clear. setMute only stores the flag that isMute returns.
 */
package cn.v6.garnetro.v6streamer;

import android.text.TextUtils;

import cn.v6.garnetro.publish.V6PublishConnectState;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6streamer.codec.AudioCodecable;
import cn.v6.garnetro.v6streamer.live.ILiveNetListener;
import cn.v6.garnetro.v6streamer.live.NetClient;

/**
 * 主播推流: 按上行地址 (ip[:端口], 没有端口时 1935) 和流名, 以登录用户的 uid 和 encpass 经
 * {@link NetClient} 连上 RTMP 服务器并 publish; 连接状态随 NetClient 的结果变化.
 * 画面和声音由相机/美颜 SDK 编码 (这里是替身, 不出帧), 所以没有数据帧送出.
 */
public class PublishStreamRecorderHandler implements AudioCodecable, ILiveNetListener {

    private static final String TAG = "PublishStreamRecorderHandler";
    private static final int DEFAULT_PORT = 1935;

    /**
     * volatile because isPublish and getConnectState read it without the lock, while the callbacks
     * write it without holding the lock.
     */
    private volatile V6PublishConnectState connectState = V6PublishConnectState.NotConnected;
    private NetClient netClient;
    private RecorderConfig config;
    private String pushUrl;
    private boolean mute;
    private boolean paused;

    /**
     * 推到 ip 上的流名 flv; 没有地址时不连接
     */
    public synchronized void startPublish(RecorderConfig config, String ip, String flv) {
        // An empty ip or stream name still tears down any running client, so a bad start leaves
        // the handler NotConnected instead of on the old stream.
        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(flv)) {
            LogUtils.e(TAG, "startPublish: no address");
            stopPublish();
            return;
        }
        // Each start stops the previous NetClient first, so one handler keeps at most one client.
        stopPublish();
        String host = ip;
        int port = DEFAULT_PORT;
        int colon = ip.lastIndexOf(':');
        if (colon > 0) {
            host = ip.substring(0, colon);
            port = Integer.parseInt(ip.substring(colon + 1));
        }
        this.config = config;
        pushUrl = "rtmp://" + host + ":" + port + "/" + flv;
        paused = false;
        // This is set before play. If it were set afterwards, a result that play reported
        // synchronously would be overwritten.
        connectState = V6PublishConnectState.Connecting;
        netClient = new NetClient(this);
        netClient.play(host, port, flv, UserInfoUtils.getLoginUID(), Provider.readEncpass());
    }

    public void pausePublish() {
        // Only hides the stream from isPublish; the connection and connectState stay as they are.
        // The next startPublish or stopPublish clears the flag.
        paused = true;
    }

    public synchronized void stopPublish() {
        if (netClient != null) {
            netClient.stop();
            netClient = null;
        }
        pushUrl = null;
        paused = false;
        connectState = V6PublishConnectState.NotConnected;
    }

    @Override
    public void onConnectSuccess() {
        connectState = V6PublishConnectState.Connected;
    }

    @Override
    public void netError(int errorCode) {
        LogUtils.e(TAG, "netError: " + errorCode);
        // Any error code drops the state back to NotConnected, but the NetClient is kept until
        // stopPublish or the next startPublish.
        connectState = V6PublishConnectState.NotConnected;
    }

    public boolean isPublish() {
        return connectState == V6PublishConnectState.Connected && !paused;
    }

    public V6PublishConnectState getConnectState() {
        return connectState;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public RecorderConfig getConfig() {
        return config;
    }

    @Override
    public void setMute(boolean shouldMute) {
        mute = shouldMute;
    }

    public boolean isMute() {
        return mute;
    }
}
