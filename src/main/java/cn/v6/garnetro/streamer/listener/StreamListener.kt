/*
 * Callback contract for streaming events: connect and disconnect with status codes, errors,
 * adaptive bitrate changes, a switch to AVC encoding, abnormal capture frame rate, publish success
 * with stream id and URL, and log text.
 */
package cn.v6.garnetro.streamer.listener

interface StreamListener {

    /**
     * 服务器连接时调用
     */
    fun onConnectCallback(statusCode: Int)

    /**
     * 服务器断开连接时调用
     */
    fun onDisconnectCallback(statusCode: Int)

    /**
     * 发生错误时调用
     */
    fun onErrorCallback(errorCode: Int)

    /**
     * 自适应码率调整码率
     */
    fun onChangeBitrate(bitrate: Long)

    /**
     * 转为AVC编码
     */
    fun onChangeToAVC()

    /**
     * 采集帧率异常时调用
     */
    fun onVideoCaptureFpsErrorCallback(fps:Int)

    /**
     * 推流成功回调
     */
    fun onStreamPublishedCallback(streamId: String?,url: String?)

    /**
     * 打印日志
     * */
    fun log(s: String?)
}
