/*
 * Logs the outcome of order initialization under its own tag and passes nothing to any callback.
 * Success content goes to debug level, and failures and error codes go to error level.
 */
package cn.v6.voicechat.engine;

import android.os.Looper;

import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 接单初始化（yl-order-init.php）的应答：只记日志，新订单由 IM 的订单消息送来。
 */
class VoiceOrderInitHandler extends VoiceResponseHandler {

    /**
     * The tag names the engine rather than this handler, so these log lines appear under the
     * engine's name.
     */
    private static final String TAG = "VoiceOrderInitEngine";

    private final VoiceOrderInitEngine engine;

    VoiceOrderInitHandler(VoiceOrderInitEngine engine, Looper looper) {
        super(looper);
        this.engine = engine;
    }

    @Override
    void onSucceed(String content) {
        LogUtils.d(TAG, "order init: " + content);
    }

    @Override
    void onFailed(String flag, String msg) {
        LogUtils.e(TAG, "order init " + flag + ": " + msg);
    }

    @Override
    void onError(int errorCode) {
        LogUtils.e(TAG, "order init error " + errorCode);
    }
}
