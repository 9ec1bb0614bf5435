/*
 * Parses the refund and appeal progress reply as a JSON array of ProfileAppealDetailBean and
 * delivers the list to the engine's callback. Failures and error codes pass through unchanged.
 */
package cn.v6.voicechat.engine;

import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.voicechat.bean.ProfileAppealDetailBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 退款、申诉进度（yl-profile-appeal_detail.php）的应答。
 */
class ProfileAppealDetailListener extends VoiceResponseHandler {

    private final ProfileAppealDetailEngine engine;

    ProfileAppealDetailListener(ProfileAppealDetailEngine engine) {
        super();
        this.engine = engine;
    }

    @Override
    void onSucceed(String content) {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds ProfileAppealDetailBean entries instead of untyped maps. The list is handed on
        // without a null check.
        List<ProfileAppealDetailBean> list = JsonParseUtils.json2List(content, new TypeToken<List<ProfileAppealDetailBean>>() {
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
