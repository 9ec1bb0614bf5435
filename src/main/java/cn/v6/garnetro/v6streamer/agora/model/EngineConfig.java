/*
 * Mutable record of the engine's current settings, including channel, keys, role, uid, video
 * profile, extended video values and transcoding layout.
 */
package cn.v6.garnetro.v6streamer.agora.model;

import io.agora.rtc.live.LiveTranscoding;

/**
 * 当前 Engine 配置
 */

public class EngineConfig {
    public String mChannel;
    public String mPermissionKey;
    public String mOptionalInfo;
    public String mChannelKey;
    public int mVideoProfile;
    public int mExWidth;
    public int mExHeight;
    public int mExFramerate;
    public int mExBitrate;
    /**
     * A role of -1 means no role has been set; reset restores it.
     */
    public int mClientRole = -1;
    public int mUid;
    public boolean mEnableVideo;
    public boolean mEnableLocalAudio;

    public LiveTranscoding liveTranscoding;

    /**
     * The uid starts at 0 but becomes -1 after reset. The video profile and extended size, rate
     * and bitrate values are left unchanged.
     */
    public void reset() {
        mChannel = null;
        mPermissionKey = null;
        mOptionalInfo = null;
        mChannelKey = null;
        mClientRole = -1;
        mUid = -1;
        mEnableVideo = false;
        mEnableLocalAudio = false;
        liveTranscoding = null;
    }
}
