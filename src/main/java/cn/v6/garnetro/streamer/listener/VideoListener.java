package cn.v6.garnetro.streamer.listener;

public interface VideoListener {

    /**
     * 连接状态回调
     * @param result
     */
    void onConnectCallback(int result);

    /**
     * 出错回调
     * @param code
     */
    void onErrorCallback(int code);

    /**
     * 断开连接回调
     * @param result
     */
    void onDisconnectCallback(int result);

    /**
     * 流发布回调
     * @param errorcode
     * @param streamid
     */
    void onStreamPublishedCallback(int errorcode, String streamid);

    /**
     * Reports a capture frame-rate problem separately from onErrorCallback.
     */
    void onVideoCaptureFpsErrorCallback(int error);

}
