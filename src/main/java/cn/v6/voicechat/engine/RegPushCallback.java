/*
 * Logs each outcome of push registration under PushRegEngine's tag. Reply content goes to debug
 * level, while server failures and error codes go to error level. A regPush prefix lets the three
 * cases be told apart in the log, and none of them calls a callback.
 */
package cn.v6.voicechat.engine;

import android.os.Looper;
import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 推送登记（yl-im-push_reg.php）的应答：只记日志。
 */
class RegPushCallback extends VoiceResponseHandler {

    private final PushRegEngine engine;

    RegPushCallback(PushRegEngine engine, Looper looper) {
        super(looper);
        this.engine = engine;
    }

    @Override
    void onSucceed(String content) {
        LogUtils.d(PushRegEngine.TAG, "regPush: " + content);
    }

    @Override
    void onFailed(String flag, String msg) {
        LogUtils.e(PushRegEngine.TAG, "regPush " + flag + ": " + msg);
    }

    @Override
    void onError(int errorCode) {
        LogUtils.e(PushRegEngine.TAG, "regPush error " + errorCode);
    }
}
