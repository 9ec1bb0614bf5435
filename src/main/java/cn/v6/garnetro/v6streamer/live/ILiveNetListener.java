package cn.v6.garnetro.v6streamer.live;

/**
 * 推流连接的结果: 连接成功 (publish 已发出), 或出错时的错误码
 * (1 连接不上, 2 服务器拒绝连接, 3 建流失败, 4 连接中出错)
 */
public interface ILiveNetListener {

    void onConnectSuccess();

    void netError(int errorCode);
}
