/*
 * Parses search results as a JSON array of VoiceRecommendBean and delivers them through
 * onVoiceActorResult instead of handleInfo. Failures and error codes use the callback's usual
 * methods.
 */
package cn.v6.voicechat.engine;

import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.voicechat.bean.VoiceRecommendBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 搜索声优（yl-search.php）的应答。
 */
class VoiceActorSearchCallback extends VoiceResponseHandler {

    private final VoiceActorSearchEngine engine;

    VoiceActorSearchCallback(VoiceActorSearchEngine engine) {
        super();
        this.engine = engine;
    }

    @Override
    void onSucceed(String content) {
        // The list is passed on without a null check, so the callback sees whatever json2List
        // returns for an empty or malformed reply.
        List<VoiceRecommendBean> list = JsonParseUtils.json2List(content, new TypeToken<List<VoiceRecommendBean>>() {
        }.getType());
        engine.callBack.onVoiceActorResult(list);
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
