/*
 * Fetches the red-envelope information for a user from coop-mobile-getRedInfo.php and reports
 * through an EngineCallBack. onPrepare is called before the request is sent. The main-Looper
 * Handler then calls one of onSuccess, onFail or onError, followed by onFinish. The string "fail"
 * has no special case here, so it fails JSON parsing and reaches onError.
 */
package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.bean.RedInfoBean;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前用户可发的红包(coop-mobile-getRedInfo.php; 第一份提交没有给出接口名, 这个是选定的):
 * 成功时 onSuccess(RedInfoBean), 服务端拒绝 onFail(flag), 网络或解析出错 onError
 */
public class RedInfoEngine {

    private final EngineCallBack callBack;

    public RedInfoEngine(EngineCallBack callBack) {
        this.callBack = callBack;
    }

    public void getRedInfo(String uid, String encpass) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("logiuid", uid));
        params.add(new BasicNameValuePair("encpass", encpass));
        // Called on the caller's thread before the request is handed to the network service.
        callBack.onPrepare();
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                String result = msg.getData().getString("result");
                // A non-JSON result such as "fail" throws JSONException here; null-pointer
                // failures are caught as well, and both reach onError with the exception.
                try {
                    JSONObject json = new JSONObject(result);
                    String flag = json.getString("flag");
                    if ("001".equals(flag)) {
                        callBack.onSuccess(JsonParseUtils.json2Obj(json.getJSONObject("content").toString(), RedInfoBean.class));
                    } else {
                        // Only the flag is passed on; the rejection's content text is not used.
                        callBack.onFail(flag);
                    }
                } catch (JSONException | NullPointerException e) {
                    callBack.onError(e);
                }
                // Runs after whichever of the three branches was taken, so a caller can end its
                // loading state here.
                callBack.onFinish();
            }
        }, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-getRedInfo.php"), params);
    }
}
