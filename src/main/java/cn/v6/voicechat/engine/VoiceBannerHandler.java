/*
 * Parses the home page banner reply as a JSON array of VoiceBannerBean and gives the list to the
 * engine's callback. Failures and error codes are forwarded unchanged.
 */
package cn.v6.voicechat.engine;

import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.voicechat.bean.VoiceBannerBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 语聊首页横幅（yl-banner_list.php）的应答。
 */
class VoiceBannerHandler extends VoiceResponseHandler {

    private final VoiceBannerEngine engine;

    VoiceBannerHandler(VoiceBannerEngine engine) {
        super();
        this.engine = engine;
    }

    @Override
    void onSucceed(String content) {
        // The TypeToken subclass carries the element type to Gson. The resulting list is passed on
        // without a null or empty check.
        List<VoiceBannerBean> list = JsonParseUtils.json2List(content, new TypeToken<List<VoiceBannerBean>>() {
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
