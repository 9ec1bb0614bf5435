/*
 * Bundles the values needed to open an RTMP push stream: server address, key, stream name, video
 * size, bitrate and frame rate, and the audio sample rate.
 */
package cn.v6.garnetro.streamer.bean;

public class StreamConnectParam {
    public int uid;
    // 连接rtmp服务所需要用到的一个key值
    public String encpass = "";
    /**
     * String fields start as empty strings, so a no-arg instance prints "" rather than null in
     * toString.
     */
    public String rtmpAddr = "";
    // 推流的Stream名称
    public String streamName = "";

    public int videoWidth;
    public int videoHeight;
    // 码率
    public int videoBitrate;
    // 帧率
    public int videoFps;
    // 音频采样率，默认为48000
    public int audioSamplerate = 48000;
    public boolean isAutoToAVC;

    public StreamConnectParam() {
    }

    /**
     * Leaves audioSamplerate at 48000 and isAutoToAVC at false; only the other eight fields are
     * set from arguments.
     */
    public StreamConnectParam(int uid, String encpass, String rtmpAddr, String streamName, int videoWidth, int videoHeight, int videoBitrate, int videoFps) {
        this.streamName = streamName;
        this.uid = uid;
        this.encpass = encpass;
        this.rtmpAddr = rtmpAddr;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.videoBitrate = videoBitrate;
        this.videoFps = videoFps;
    }

    @Override
    public String toString() {
        return "V6StreamConnectParam{" +
                "uid=" + uid +
                ", encpass='" + encpass + '\'' +
                ", rtmpAddr='" + rtmpAddr + '\'' +
                ", streamName='" + streamName + '\'' +
                ", videoWidth=" + videoWidth +
                ", videoHeight=" + videoHeight +
                ", videoFps=" + videoFps +
                ", videoBitrate=" + videoBitrate +
                ", audioSamplerate=" + audioSamplerate +
                ", isAutoToAVC=" + isAutoToAVC +
                '}';
    }
}
