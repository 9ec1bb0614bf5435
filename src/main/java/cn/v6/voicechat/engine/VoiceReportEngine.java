/*
 * Sends a report against a voice chat user as an asynchronous request with four form fields. The
 * reply goes through an anonymous response handler straight to the callback given at construction.
 * Unlike the listener classes, the handler reads this engine's callBack field directly.
 */
package cn.v6.voicechat.engine;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报语聊用户（yl-im-report.php）：对方的 sid 与举报内容，成功时把提示交给回调。
 */
public class VoiceReportEngine {

    /**
     * Read when a reply arrives, not captured when report is called.
     */
    CallBack<String> callBack;

    public VoiceReportEngine(CallBack<String> callBack) {
        this.callBack = callBack;
    }

    public void report(String logiuid, String encpass, String tsid, String content) {
        // getPadapiUrl joins VoiceUrl.URL_INDEX with the script name on every call.
        String url = UrlUtils.getPadapiUrl(VoiceUrl.URL_INDEX, "yl-im-report.php");
        // The four pairs are sent in this order with each value as given. No argument is checked
        // for null or emptiness first.
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("logiuid", logiuid));
        list.add(new BasicNameValuePair("encpass", encpass));
        list.add(new BasicNameValuePair("tsid", tsid));
        list.add(new BasicNameValuePair("content", content));
        // The anonymous handler uses the base no-argument constructor, so no looper is given.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new VoiceResponseHandler() {
            @Override
            void onSucceed(String content) {
                // This content parameter shadows report's content argument, so the callback gets
                // the server reply and not the submitted text.
                callBack.handleInfo(content);
            }

            @Override
            void onFailed(String flag, String msg) {
                callBack.handleErrorInfo(flag, msg);
            }

            @Override
            void onError(int errorCode) {
                callBack.error(errorCode);
            }
        }, url, list);
    }
}
