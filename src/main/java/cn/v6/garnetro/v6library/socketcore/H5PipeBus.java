package cn.v6.garnetro.v6library.socketcore;

/**
 * H5 页面的消息总线（TcpPipeBus.getH5PipeBus() 给出唯一的实例）
 */
public interface H5PipeBus {
}
