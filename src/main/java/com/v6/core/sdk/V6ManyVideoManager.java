/*
 * Plain stand-in for the multi-person video (RTC) engine of the video-date rooms: there is no engine
 * to choose between providers, so the provider stays the first one (0) and is only reported; an
 * external video frame pushed to it is kept as the last one, nothing is encoded or sent.
 */
package com.v6.core.sdk;

import com.v6.core.sdk.bean.V6ExternalVideoFrame;

/**
 * 多人视频连麦引擎
 */
public class V6ManyVideoManager {

    /**
     * Provider类型, 0 或 1
     */
    private static volatile int rtcProvider;

    private static volatile V6ExternalVideoFrame lastExternalFrame;

    /**
     * 当前使用的连麦服务商，随上麦、开播的命令发给服务器（sdkBrand）
     */
    public static int getRTCProvider() {
        return rtcProvider;
    }

    /**
     * 推送外部视频帧(如隐私图片)
     */
    public static void pushExternalVideoFrame(V6ExternalVideoFrame frame) {
        if (frame != null) {
            lastExternalFrame = frame;
        }
    }
}
