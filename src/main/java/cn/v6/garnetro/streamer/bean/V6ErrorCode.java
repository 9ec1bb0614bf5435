/*
 * Integer result codes for the streamer: 0 means success, 1xxx codes cover native, package and
 * OpenGL errors, 2xxx cover parameter and initialization errors, and 3xxx cover start, network and
 * connection errors.
 */
package cn.v6.garnetro.streamer.bean;

public class V6ErrorCode {
    /**
     * 连接成功
     */
    public static final int VIDEO_OK = 0;
    /**
     * rtmp连接错误
     */
    public static final int V6ERROR_RTMP_CONNECT_FAILED = 3004;
    /**
     * 包名错误
     */
    public static final int V6ERROR_BAD_PACKAGE_NAME = 1001;
    /**
     * native状态错误
     */
    public static final int V6ERROR_NATIVE_ERROR_STATE = 1008;
    /**
     * OpenGL抛出异常
     */
    public static final int EXCEPTION_GL_RuntimeException = 1026;


    /**
     * Sits in the 3xxx group with the network, state and RTMP connection codes.
     */
    public static final int V6ERROR_VIDEO_START_BAD_PARAM = 3001;

    /**
     * 无法到达网络
     */
    public static final int V6ERROR_UNREACHABLE_NETWORK = 3002;

    /**
     * 状态错误
     */
    public static final int V6ERROR_CONNECT_STATE_ERROR = 3003;

    /**
     * 传递参数错误
     */
    public static final int V6ERROR_PARAM_ERROR = 2020;
    /**
     * 初始化失败
     */
    public static final int V6ERROR_INITIALIZE_FAILED = 2021;
}
