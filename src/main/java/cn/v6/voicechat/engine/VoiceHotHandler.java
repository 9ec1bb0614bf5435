/*
 * Parses a hot or ranking list into VoiceRecommendBean entries and delivers it through the
 * engine's listener field rather than callBack. The type string given at construction is sent
 * along with the list.
 */
package cn.v6.voicechat.engine;

import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.voicechat.bean.VoiceRecommendBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 热门、排行声优（yl-hot.php）的应答，连同所请求的类型。
 */
class VoiceHotHandler extends VoiceResponseHandler {

    private final VoiceHotEngine engine;
    private final String type;

    VoiceHotHandler(VoiceHotEngine engine, String type) {
        super();
        this.engine = engine;
        this.type = type;
    }

    @Override
    void onSucceed(String content) {
        List<VoiceRecommendBean> list = JsonParseUtils.json2List(content, new TypeToken<List<VoiceRecommendBean>>() {
        }.getType());
        // Echoing type back lets the listener match each reply to the type that was requested. The
        // failure and error paths do not pass it.
        engine.listener.handleInfo(list, type);
    }

    @Override
    void onFailed(String flag, String msg) {
        engine.listener.handleErrorInfo(flag, msg);
    }

    @Override
    void onError(int errorCode) {
        engine.listener.error(errorCode);
    }
}
