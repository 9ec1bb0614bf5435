package cn.v6.garnetro.streamer.bean;

/**
 * 多人连麦房间里的一路流 (由 SDK 的流信息转来): 推流用户、流 id 和附加信息, 流删除时的原因
 */
public class ZegoStreamInfo {
    public String userID;
    public String userName;
    public String streamID;
    public String extraInfo;
    public int streamNID;
    public int streamDeleteReason;
}
