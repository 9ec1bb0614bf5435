/*
 * Integer codes handed to the app's callbacks or returned by the SDK.
 */
package com.garnetro.v6live;

public class V6ErrorCode {
    /**
     * The success value of startVideoCodecs.
     */
    public static final int VIDEO_OK = 0;

    public static final int V6ERROR_RTMP_CONNECT_FAILED = 3004;
    public static final int V6ERROR_NATIVE_ERROR_STATE = 1008;
    public static final int EXCEPTION_GL_RuntimeException = 1026;
    /**
     * Init uses the same number as the process exit status when the package check fails.
     */
    public static final int V6ERROR_BAD_PACKAGE_NAME = 1001;//包名密钥错误
    public static final int V6ERROR_PARAM_ERROR = 2020;
    public static final int V6ERROR_INITIALIZE_FAILED = 2021;
    public static final int V6ERROR_VIDEO_START_BAD_PARAM = 3001;
    public static final int V6ERROR_UNREACHABLE_NETWORK = 3002;
    public static final int V6ERROR_CONNECT_STATE_ERROR = 3003;
}
