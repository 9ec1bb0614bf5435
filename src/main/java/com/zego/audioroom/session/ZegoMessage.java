/*
 * A queued room task: ZEGO_PUBLISH or ZEGO_PLAY plus a string that AudioRoomControl fills with a
 * uid for publish tasks and a stream URL for play tasks.
 */
package com.zego.audioroom.session;

/**
 * 队列实体类
 *
 */
public class ZegoMessage {

    /**
     * 推流发言
     */
    public static final int ZEGO_PUBLISH = 0;
    /**
     * 观众播放
     */
    public static final int ZEGO_PLAY = 1;

    private int mType = -1;
    private String mStreamUrl= null;

    public ZegoMessage(int type, String streamUrl) {
        mType = type ;
        mStreamUrl = streamUrl;
    }

    public int getType() {
        return mType;
    }

    public String getStreamUrl() {
        return mStreamUrl;
    }
}
