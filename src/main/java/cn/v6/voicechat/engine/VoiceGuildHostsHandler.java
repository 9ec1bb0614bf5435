/*
 * Parses the guild host list reply as a JSON array of VoiceRecommendBean, the same entry type the
 * search and hot lists use, and gives it to the engine's callback. Failures and error codes pass
 * through.
 */
package cn.v6.voicechat.engine;

import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.voicechat.bean.VoiceRecommendBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 公会主持人列表（yl-getGuildUserList.php）的应答。
 */
class VoiceGuildHostsHandler extends VoiceResponseHandler {

    private final VoiceGuildHostsEngine engine;

    VoiceGuildHostsHandler(VoiceGuildHostsEngine engine) {
        super();
        this.engine = engine;
    }

    @Override
    void onSucceed(String content) {
        // The TypeToken keeps the element type for Gson. The list goes on without a null check.
        List<VoiceRecommendBean> list = JsonParseUtils.json2List(content, new TypeToken<List<VoiceRecommendBean>>() {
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
