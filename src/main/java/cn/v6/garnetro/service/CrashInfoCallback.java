package cn.v6.garnetro.service;

import cn.v6.garnetro.v6library.engine.CrashErrorInfoEngine;
import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 推送服务上报错误的结果: 只记日志
 */
final class CrashInfoCallback implements CrashErrorInfoEngine.CallBack {

    private final String tag;

    CrashInfoCallback(AlertService service) {
        tag = service.getClass().getSimpleName();
    }

    @Override
    public void result(String content) {
        LogUtils.d(tag, "crash info sent: " + content);
    }

    @Override
    public void error(int errorCode) {
        LogUtils.d(tag, "crash info not sent: " + errorCode);
    }
}
