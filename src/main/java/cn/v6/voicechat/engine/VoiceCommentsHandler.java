/*
 * Parses the voice actor comment list reply as a JSON array of VoiceCommentsBean and gives the
 * list to the engine's callback. Failures and error codes are forwarded unchanged.
 */
package cn.v6.voicechat.engine;

import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.voicechat.bean.VoiceCommentsBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 声优评价列表（yl-profile-comments.php）的应答。
 */
class VoiceCommentsHandler extends VoiceResponseHandler {

    private final VoiceCommentsEngine engine;

    VoiceCommentsHandler(VoiceCommentsEngine engine) {
        super();
        this.engine = engine;
    }

    @Override
    void onSucceed(String content) {
        // The TypeToken subclass keeps the element type for Gson. The result is handed on without
        // a null or empty check.
        List<VoiceCommentsBean> list = JsonParseUtils.json2List(content, new TypeToken<List<VoiceCommentsBean>>() {
        }.getType());
        engine.callBack.handleInfo(list);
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
