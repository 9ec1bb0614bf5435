/*
 * Pulls the IM token out of a successful reply and passes it to the engine's callback, accepting
 * either a JSON object or bare token text.
 */
package cn.v6.voicechat.engine;

import android.os.Looper;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取语聊 IM token（yl-im-getToken.php）的应答：content 里的 token 交给回调。
 */
class GetTokenListener extends VoiceResponseHandler {

    private final GetTokenEngine engine;

    GetTokenListener(GetTokenEngine engine, Looper looper) {
        super(looper);
        this.engine = engine;
    }

    @Override
    void onSucceed(String content) throws JSONException {
        String token = content;
        // {"token":"abc"} yields abc, and plain abc passes through unchanged. A JSON object
        // without a token key yields the empty string that optString returns for a missing key.
        if (JsonParseUtils.isJson(content)) {
            token = new JSONObject(content).optString("token");
        }
        engine.callBack.handleInfo(token);
    }

    @Override
    void onFailed(String flag, String msg) {
        engine.callBack.handleErrorInfo(flag, msg);
    }

    @Override
    void onError(int errorCode) {
        engine.callBack.error(errorCode);
    }
}
