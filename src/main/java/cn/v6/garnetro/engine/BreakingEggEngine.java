/*
 * Sends one hammer strike for a game room as a form POST and reads the {"flag", "content"} reply
 * itself. On the success branch, content must be an object holding a "list" array, which becomes
 * the GameAwardBean items passed to the callback.
 */
package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.bean.GameAwardBean;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏房的砸蛋(flashgame-action-breakEgg.php; 第一份提交没有给出接口名, 这个是选定的):
 * 用一把锤子按倍数砸一次, flag 001 时把砸到的奖品交给 result, 其他 flag 交给 handleErrorInfo,
 * 网络失败为 error(1006), 解析失败为 error(1007)
 */
public class BreakingEggEngine {

    private final CallBack callBack;

    public BreakingEggEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void result(List<GameAwardBean> awards);

        void handleErrorInfo(String flag, String errorMessage);

        void error(int errorCode);
    }

    /**
     * @param cid    游戏(砸蛋房的主播 uid)
     * @param impr   锤子的类型
     * @param type   倍数
     */
    public void getBreakResult(String uid, String cid, String impr, String encpass, String type) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("logiuid", uid));
        params.add(new BasicNameValuePair("cid", cid));
        params.add(new BasicNameValuePair("impr", impr));
        params.add(new BasicNameValuePair("encpass", encpass));
        params.add(new BasicNameValuePair("type", type));
        // The handler is bound to the main looper, so every callback runs on the main thread,
        // whatever thread getBreakResult is called from.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                String result = msg.getData().getString("result");
                // A "result" of exactly "fail" is treated as a failed request and is not parsed.
                if ("fail".equals(result)) {
                    callBack.error(HandleErrorUtils.NET_ERROR);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    String flag = json.getString("flag");
                    if ("001".equals(flag)) {
                        // A missing flag, or a success reply whose content lacks an object with a
                        // "list" array, throws JSONException and ends as JSON_ERROR instead of an
                        // empty prize list.
                        callBack.result(JsonParseUtils.<GameAwardBean>json2List(
                                json.getJSONObject("content").getJSONArray("list").toString(), new TypeToken<List<GameAwardBean>>() {
                                }.getType()));
                    } else {
                        // optString gives an empty message when content is absent, so a rejection
                        // cannot fail to parse because of that field.
                        callBack.handleErrorInfo(flag, json.optString("content"));
                    }
                } catch (JSONException e) {
                    callBack.error(HandleErrorUtils.JSON_ERROR);
                }
            }
        }, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "flashgame-action-breakEgg.php"), params);
    }
}
