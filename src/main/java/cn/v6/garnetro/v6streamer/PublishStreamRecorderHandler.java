package cn.v6.garnetro.v6streamer;

import android.text.TextUtils;

import cn.v6.garnetro.publish.V6PublishConnectState;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6streamer.codec.AudioCodecable;

/**
 * Stand-in for the RTMP push of the streaming SDK (encoder and red5/RTMP connection are not
 * rebuilt): it keeps the push address, the connect state and the mute switch of one publishing
 * session, and sends no media.
 */
public class PublishStreamRecorderHandler implements AudioCodecable {

    private static final String TAG = "PublishStreamRecorderHandler";

    private V6PublishConnectState connectState = V6PublishConnectState.NotConnected;
    private RecorderConfig config;
    private String pushUrl;
    private boolean mute;
    private boolean paused;

    /**
     * 推到 ip 上的流名 flv; 没有地址时不连接
     */
    public void startPublish(RecorderConfig config, String ip, String flv) {
        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(flv)) {
            LogUtils.e(TAG, "startPublish: no address");
            connectState = V6PublishConnectState.NotConnected;
            return;
        }
        this.config = config;
        pushUrl = "rtmp://" + ip + "/" + flv;
        paused = false;
        connectState = V6PublishConnectState.Connected;
    }

    public void pausePublish() {
        paused = true;
    }

    public void stopPublish() {
        pushUrl = null;
        paused = false;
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
