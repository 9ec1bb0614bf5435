/*
 * Forwards the photo deletion reply to the engine's callback, wrapping success content in a
 * ResponseBean with the success flag. Each of the three paths first checks that callBack is set. A
 * reply that arrives with no callback is dropped without any error or log entry.
 */
package cn.v6.voicechat.engine;

import android.os.Looper;

import cn.v6.voicechat.bean.ResponseBean;

/**
 * 删除相册照片（yl-profile-photo_del.php）的应答。
 */
class PhotoDeleteListener extends VoiceResponseHandler {

    private final PhotoDeleteEngine engine;

    PhotoDeleteListener(PhotoDeleteEngine engine, Looper looper) {
        super(looper);
        this.engine = engine;
    }

    @Override
    void onSucceed(String content) {
        if (engine.callBack != null) {
            engine.callBack.handleInfo(new ResponseBean(FLAG_SUCCEED, content));
        }
    }

    @Override
    void onFailed(String flag, String msg) {
        if (engine.callBack != null) {
            engine.callBack.handleErrorInfo(flag, msg);
        }
    }

    @Override
    void onError(int errorCode) {
        if (engine.callBack != null) {
            engine.callBack.error(errorCode);
        }
    }
}
