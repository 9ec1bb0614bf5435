package com.xlog;

import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 日志文件 (LogUtils 的 xxToFile) 的写入控制
 */
public class XLogProxy {

    /**
     * 切到后台时把已记录的日志写入文件
     */
    public static void appenderFlush() {
        LogUtils.flush();
    }

    /**
     * 退出时写完已记录的日志
     */
    public static void destroy() {
        LogUtils.flush();
    }
}
