package cn.v6.garnetro.v6streamer.flv;

/**
 * 帧控制：推流端交给 FLV 封装器的监听，封装器只保存它
 */
public interface IFrameControl {
}
