/*
 * Session settings handed to startVideo. NativeManager appends streamName to rtmpAddr in place, so
 * a reused object keeps the composed address.
 */
package com.garnetro.v6live;

public class V6StreamConnectParam {
    public int uid;
    /**
     * String fields start empty, so the length and empty checks in startVideo work on a fresh
     * instance.
     */
    public String encpass = "";
    public String rtmpAddr = "";
    public String streamName = "";
    public int videoWidth;
    public int videoHeight;
    public int videoFps;
    public int videoBitrate;
    /**
     * The eight-argument constructor leaves this at 48000.
     */
    public int audioSamplerate = 48000;
    public boolean isAutoToAVC;

    public V6StreamConnectParam() {
    }

    public V6StreamConnectParam(int uid, String encpass, String streamAddress, String streamName, int w, int h,
                                int bps, int fps) {
        this.streamName = streamName;
        this.uid = uid;
        this.encpass = encpass;
        this.rtmpAddr = streamAddress;
        this.videoWidth = w;
        this.videoHeight = h;
        this.videoBitrate = bps;
        this.videoFps = fps;
    }

    @Override
    public String toString() {
        // encpass is masked, so the startVideo log line never prints it.
        return "V6StreamConnectParam{" +
                "uid=" + uid +
                ", encpass='***'" +
                ", rtmpAddr='" + rtmpAddr + '\'' +
                ", streamName='" + streamName + '\'' +
                ", videoWidth=" + videoWidth +
                ", videoHeight=" + videoHeight +
                ", videoFps=" + videoFps +
                ", videoBitrate=" + videoBitrate +
                ", audioSamplerate=" + audioSamplerate +
                ", isAutoToAVC=" + isAutoToAVC + '}';
    }
}
