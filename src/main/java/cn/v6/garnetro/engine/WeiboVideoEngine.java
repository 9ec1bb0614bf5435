/*
 * Requests video data for a play URL. It cuts the vid value out of the URL and queries the
 * v27Json.php script with it, using a handler that holds this engine.
 */
package cn.v6.garnetro.engine;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;

public class WeiboVideoEngine {
    CallBack callBack;
    private String videoPath = "v27Json.php";

    public WeiboVideoEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    // 获取视频
    public void getVideoResource(String videoPlayUrl) {
        // A null or empty URL sends nothing and triggers no callback.
        if (!TextUtils.isEmpty(videoPlayUrl)) {
            int first = videoPlayUrl.indexOf("vid=");
            int last = videoPlayUrl.lastIndexOf("&act");
            // The vid is the text between "vid=" and the last "&act". For "...?vid=9ab&act=p", the
            // substring starts 4 past the "v" and stops at the "&", giving "9ab". The URL must
            // contain both markers in that order.
            String vid = videoPlayUrl.substring(first + "vid=".length(), last);
            String url = UrlStrs.URL_INDEX_INFO + "?padapi=" + videoPath + "&vid=" + vid;
            NetworkServiceSingleton.createInstance().sendAsyncRequest(new VideoResponseHandler(this), url, "");
        }
    }

    public interface CallBack {
        public void result(String videoDataInfo);

        public void error(int loadSign);

        public void handleErrorInfo(String errortype, String result);
    }
}
