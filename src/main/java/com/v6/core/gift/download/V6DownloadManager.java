/*
 * Plain stand-in for the video cache proxy (a local HTTP server that caches videos while they play):
 * nothing is cached, so a proxied address is the video's own address and players stream it directly.
 */
package com.v6.core.gift.download;

import android.content.Context;

import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 小视频的边下边播缓存代理
 */
public class V6DownloadManager {

    private static final String TAG = "V6DownloadManager";
    private static V6DownloadManager proxy;

    public static synchronized V6DownloadManager getProxy(Context context) {
        if (proxy == null) {
            proxy = new V6DownloadManager();
        }
        return proxy;
    }

    /**
     * 播放器要用的地址
     */
    public String getProxyUrl(String url) {
        return url;
    }

    /**
     * 退出应用时关掉代理，下次 getProxy 重新建
     */
    public void shutdown() {
        LogUtils.d(TAG, "shutdown");
        synchronized (V6DownloadManager.class) {
            proxy = null;
        }
    }
}
