/*
 * Builds and sends a signed POST to the deep-link endpoint. The package name picks the API id and
 * signing string, the body carries the device id, device type and package as JSON, and the sign is
 * an uppercased SHA-256 digest of the signing string followed by that JSON. Parsed results go to
 * callback.onNext; request and parse errors go to onSystemError.
 */
package cn.v6.garnetro.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.v6.garnetro.bean.VivoDeepLinkBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RequestCallBack;
import cn.v6.garnetro.v6library.network.RequestHelper;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.EncryptUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class VivoDeepLinkRequest {
    public final SimpleCancleableImpl callback;

    public VivoDeepLinkRequest(SimpleCancleableImpl<VivoDeepLinkBean> callback) {
        this.callback = callback;
    }

    public void getVivoDeepLink(@NonNull String packageName) {
        Map<String, String> params = new HashMap<>();
        String apiUuid;
        String nonce;
        // Only this one package gets its own credential pair; every other package shares the
        // second pair.
        if ("cn.v6.xiuchang".equals(packageName)) {
            apiUuid = "YOUR_API_UUID";
            nonce = "YOUR_SIGN_SECRET";
        } else {
            apiUuid = "YOUR_OTHER_API_UUID";
            nonce = "YOUR_OTHER_SIGN_SECRET";
        }

        params.put("apiUuid",apiUuid);

        JsonObject jsonObjectRequestStr = new JsonObject();
        jsonObjectRequestStr.addProperty("deviceId",AppInfoUtils.getDeviceId());
        jsonObjectRequestStr.addProperty("deviceType","IMEI");
        jsonObjectRequestStr.addProperty("packageName",packageName);

        // The JSON is serialised once and reused, because the server checks the sign against the
        // exact string sent.
        String requestStr = jsonObjectRequestStr.toString();
        params.put("requestStr",requestStr);

        // 将签名串与请求内容拼接后，使用SHA-256生成签名
        String encrypt = EncryptUtils.encrypt(nonce +  requestStr, "SHA-256");
        // If EncryptUtils returns an empty digest, the request is sent without a sign parameter.
        if (!TextUtils.isEmpty(encrypt)) {
            params.put("sign",encrypt.toUpperCase());
        }

        RequestHelper.getInstance().sendPostRequestOnMain(new RequestCallBack() {
            @Override
            public void error(Throwable e) {
                callback.onSystemError(e);
            }

            @Override
            public void onSucceed(String response) {
                // A parse failure is reported through onSystemError rather than thrown back into
                // RequestHelper.
                try {
                    VivoDeepLinkBean bean = JsonParseUtils.json2Obj(response, VivoDeepLinkBean.class);
                    if (callback != null) {
                        callback.onNext(bean);
                    }
                } catch (Exception e) {
                    callback.onSystemError(e);
                }
            }
        },UrlStrs.URL_VIVO_DEEPLINK,null, params);
    }

}
