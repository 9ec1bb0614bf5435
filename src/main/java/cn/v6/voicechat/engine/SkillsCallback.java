/*
 * Parses the full skill list reply as a JSON array of SkillsBean and delivers it through the
 * engine's callback typed as T. Failures and error codes are forwarded unchanged.
 */
package cn.v6.voicechat.engine;

import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.voicechat.bean.SkillsBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 全部技能（yl-skilltags.php，type=skill）的应答：技能列表交给回调。
 */
class SkillsCallback<T> extends VoiceResponseHandler {

    private final SkillsEngine<T> engine;

    SkillsCallback(SkillsEngine<T> engine) {
        super();
        this.engine = engine;
    }

    @SuppressWarnings("unchecked")
    @Override
    void onSucceed(String content) {
        // The TypeToken carries the element type to Gson. Because the cast to T is unchecked, the
        // engine must use List<SkillsBean> or a supertype as T. A mismatch is not caught here.
        List<SkillsBean> skills = JsonParseUtils.json2List(content, new TypeToken<List<SkillsBean>>() {
        }.getType());
        engine.callBack.handleInfo((T) skills);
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
