package cn.v6.garnetro.publish

/**
 * Description:推流状态
 */
enum class V6PublishConnectState {
    /**
     * Both a finished push and a dropped connection map to this state.
     */
    NotConnected, // 结束、 断开
    Connecting, // 正在连接
    Connected // 已连接
}
