/*
 * Asks the server to text a verification code. The phone number, the purpose and the optional
 * slider token are posted to login-getVerCode.php, and the server's reply goes to the observer
 * given at construction.
 */
package cn.v6.garnetro.login.request;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import cn.v6.garnetro.login.request.api.LoginApi;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;

/**
 * 发送短信验证码：结果（服务端的提示）交给 observer
 */
public class GetVerCodeRequest {

    private static final String PADAPI = "login-getVerCode.php";

    private final ObserverCancelableImpl<String> observer;

    public GetVerCodeRequest(ObserverCancelableImpl<String> observer) {
        this.observer = observer;
    }

    /**
     * @param mobile 手机号（“区号-号码”）
     * @param token  滑块验证的结果，没有验证时为空
     * @param type   用途：smslogin、register、findusername、bindphone
     */
    public void getVerCode(String mobile, String token, String type) {
        Map<String, String> fields = new HashMap<>();
        fields.put("mobile", mobile);
        fields.put("type", type);
        // The token key is left out entirely when the token is null or empty, so a request without
        // slider verification posts only mobile and type.
        if (!TextUtils.isEmpty(token)) {
            fields.put("token", token);
        }
        // text is used because the reply to this operation is a plain string notice.
        LoginApi.create().text(PADAPI, fields)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);
    }
}
