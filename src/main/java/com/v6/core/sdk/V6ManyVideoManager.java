/*
 * Plain stand-in for the multi-person video (RTC) engine of the video-date rooms: there is no engine
 * to choose between providers, so the provider stays the first one (0) and is only reported.
 */
package com.v6.core.sdk;

/**
 * 多人视频连麦引擎
 */
public class V6ManyVideoManager {

    /**
     * Provider类型, 0 或 1
     */
    private static volatile int rtcProvider;

    /**
     * 当前使用的连麦服务商，随上麦、开播的命令发给服务器（sdkBrand）
     */
    public static int getRTCProvider() {
        return rtcProvider;
    }
}
