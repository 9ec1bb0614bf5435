/*
 * Mutable bag of channel-join parameters plus optional extended video settings (size, frame rate,
 * bitrate), gated by isEx.
 */
package cn.v6.garnetro.v6streamer.agora.manager;

import cn.v6.garnetro.v6streamer.agora.model.AGEventHandler;

/**
 * message 传递值
 */
public class ConfigMessage {
    public String mChannel;
    public int mUid;
    public AGEventHandler mCallback;
    public String mChannelKey;
    public int mVideoProfile;
    public int mClientRole;
    public String mOptionalInfo;

    public boolean isEx;
    public int mExWidth;
    public int mExHeight;
    public int mExFramerate;
    public int mExBitrate;

    /**
     * Clears only the reference fields. The uid, profile, role, isEx and the extended numbers keep
     * their values.
     */
    public void reset() {
        mChannelKey = null;
        mChannel = null;
        mCallback = null;
        mOptionalInfo = null;
    }
}
