/*
 * Posts the phone number and the code the user typed to login-smsLogin.php through
 * LoginApi.ticket. The parsed ticket bean goes to the observer supplied at construction. Nothing
 * is checked locally; the server decides whether the code matches.
 */
package cn.v6.garnetro.login.request;

import java.util.HashMap;
import java.util.Map;

import cn.v6.garnetro.login.beans.SMSLoginBean;
import cn.v6.garnetro.login.request.api.LoginApi;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;

/**
 * 手机号加短信验证码登录：服务端核对它发出的验证码，应答票据（手机号还没有账号时新注册一个）
 */
public class SMSLoginRequest {

    private static final String PADAPI = "login-smsLogin.php";

    private final ObserverCancelableImpl<SMSLoginBean> observer;

    public SMSLoginRequest(ObserverCancelableImpl<SMSLoginBean> observer) {
        this.observer = observer;
    }

    public void doLogin(String mobile, String code) {
        Map<String, String> fields = new HashMap<>();
        fields.put("mobile", mobile);
        fields.put("code", code);
        // ticket is used rather than text so that the reply is parsed as an SMSLoginBean.
        LoginApi.create().ticket(PADAPI, fields)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);
    }
}
