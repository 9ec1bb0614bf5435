/*
 * Ends a live session by posting uid, encpass and logiuid to live-offLive.php, then reports the
 * reply through an OfflineListener. The listener is held in a field rather than passed per call,
 * so it must be set with setOfflineListener before a reply comes back. The field is read only when
 * the main-looper Handler receives the reply, so replacing the listener in between redirects that
 * reply.
 */
package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间里的下麦 (live-offLive.php): 成功时 offLineSuccess(服务端的 content), 服务端拒绝 handleErrorInfo(flag, content),
 * 请求失败 error(1006), 解析出错 error(1007)
 */
public class LiveRoomEngine {

    /**
     * No listener is set by default.
     */
    private OfflineListener offlineListener;

    public void setOfflineListener(OfflineListener offlineListener) {
        this.offlineListener = offlineListener;
    }

    /**
     * uid and logiuid are sent as separate fields, and nothing here requires them to match.
     */
    public void offLive(String uid, String encpass, String logiuid) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("encpass", encpass));
        params.add(new BasicNameValuePair("logiuid", logiuid));
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                String result = msg.getData().getString("result");
                if ("fail".equals(result)) {
                    offlineListener.error(HandleErrorUtils.NET_ERROR);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    String flag = json.getString("flag");
                    if ("001".equals(flag)) {
                        // optString gives the content as text whatever its JSON type, or an empty
                        // string if it is absent.
                        offlineListener.offLineSuccess(json.optString("content"));
                    } else {
                        offlineListener.handleErrorInfo(flag, json.optString("content"));
                    }
                } catch (JSONException | NullPointerException e) {
                    offlineListener.error(HandleErrorUtils.JSON_ERROR);
                }
            }
        }, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "live-offLive.php"), params);
    }

    public interface OfflineListener {
        void offLineSuccess(String content);

        void handleErrorInfo(String code, String message);

        /**
         * error receives either HandleErrorUtils.NET_ERROR or HandleErrorUtils.JSON_ERROR.
         */
        void error(int type);
    }
}
