/*
 * Declares the callbacks a caller registers to receive RTC events: login result with the current
 * streams, publish and play results, stream list changes, mixing result, the first video frame of
 * a stream, and log lines.
 */
package com.garnetro.v6live.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface V6ManyVideoCallback {
    int STREAM_STATE_ADD = 2001;
    int STREAM_STATE_DELETE = 2002;

    public abstract void onLoginComplete(String errorInfo, ZegoStreamInfo[] streams);

    public abstract void onStreamPublished(int errorCode);

    public abstract void onStreamPlayed(String streamId,int errorCode);

    public abstract void onStreamChange(String playType, int errorCode, ZegoStreamInfo[] streams);

    public abstract void onStreamMixed(int errorCode);

    public abstract void onRecvFirstVideo(String streamId);

    public abstract void onDisplayLog(String streamId, String msg);
}
