/*
 * Requests audio data for an audio id. It builds the audio script URL by string concatenation and
 * sends it with an empty body to a handler holding this engine.
 */
package cn.v6.garnetro.engine;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;

public class WeiboAudioEngine {
    CallBack callBack;
    private String audioPath = "mp3-playmp3.php";

    public WeiboAudioEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    // 获取音频
    public void getAudioResource(String aid) {
        // A null or empty aid sends no request and triggers no callback.
        if (!TextUtils.isEmpty(aid)) {
            // aid is appended as given, without URL encoding.
            String url = UrlStrs.URL_INDEX_INFO + "?padapi=" + audioPath + "&aid=" + aid;
            NetworkServiceSingleton.createInstance().sendAsyncRequest(new AudioResponseHandler(this), url, "");
        }
    }

    public interface CallBack {
        public void result(String audioDataInfo);

        public void error(int loadSign);

        public void handleErrorInfo(String errortype, String result);
    }
}
