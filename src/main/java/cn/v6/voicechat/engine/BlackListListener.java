/*
 * Turns a successful blacklist reply into a list of SimpleUserInfoBean for the engine's callback;
 * failures and errors are forwarded unchanged. The given looper goes to the base handler at
 * construction.
 */
package cn.v6.voicechat.engine;

import android.os.Looper;

import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.voicechat.bean.SimpleUserInfoBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 黑名单列表（yl-im-blacklist_list.php）的应答。
 */
class BlackListListener extends VoiceResponseHandler {

    private final BlackListEngine engine;

    BlackListListener(BlackListEngine engine, Looper looper) {
        super(looper);
        this.engine = engine;
    }

    @Override
    void onSucceed(String content) {
        // The anonymous TypeToken subclass keeps the element type at runtime, which List.class
        // alone would lose to erasure.
        List<SimpleUserInfoBean> list = JsonParseUtils.json2List(content, new TypeToken<List<SimpleUserInfoBean>>() {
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
