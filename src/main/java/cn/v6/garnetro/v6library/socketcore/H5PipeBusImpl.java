package cn.v6.garnetro.v6library.socketcore;

/**
 * H5PipeBus 的实现
 */
public class H5PipeBusImpl implements H5PipeBus {
}
