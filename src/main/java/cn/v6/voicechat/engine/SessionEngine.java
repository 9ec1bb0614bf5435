/*
 * Queries a room's status and type by room id. getVocieRoomInfo builds the URL and hands a
 * VoiceRoomCallback, given this engine and the main-thread Looper, to the network singleton. The
 * listener interface declares three result hooks: a numeric error, server error text with a flag,
 * and a room bean, whose values may be null.
 */
package cn.v6.voicechat.engine;

import android.os.Looper;
import androidx.annotation.Nullable;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.voicechat.bean.VoiceRoomBean;
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.ArrayList;
import java.util.List;

public class SessionEngine {

    /**
     * May be null, as the constructor allows, so any code that calls it has to check first.
     */
    SessionEngineListener listener;

    public SessionEngine(@Nullable SessionEngineListener listener) {
        this.listener = listener;
    }

    public interface SessionEngineListener {
        void error(int code);

        /**
         * 处理后台返回的错误信息
         */
        void handleErrorInfo(@Nullable String content, @Nullable String flag);

        void handleVoiceRoom(@Nullable VoiceRoomBean bean);
    }


    /**
     * 获取房间状态和获取房间类型接口
     */
    public void getVocieRoomInfo(String rid) {
        List<NameValuePair> params = new ArrayList<>();
        NameValuePair padapiPair = new BasicNameValuePair("padapi", "coop-mobile-inGuildRoom.php");
        NameValuePair ridPair = new BasicNameValuePair("rid", rid);
        params.add(padapiPair);
        params.add(ridPair);
        String voiceRoom = UrlUtils.getUrl(VoiceUrl.URL_INDEX, params);
        // Only the URL carries parameters and the body argument is an empty string, so padapi and
        // rid must stay in the URL built above.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new VoiceRoomCallback(this, Looper.getMainLooper()), voiceRoom, "");
    }
}
