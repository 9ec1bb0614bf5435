/*
 * Recovers the usernames tied to a mobile number in two calls made in order.
 * getUsernameVerificationCode sends a code, then findUsername posts the number together with the
 * code the user typed. Both wrap their handlers in ObserverCancelableImpl. Both route success,
 * network failure (reported as NET_ERROR) and server refusals to the single ForgetCallback given
 * at construction.
 */
package cn.v6.garnetro.login.manager;

import java.util.HashMap;
import java.util.Map;

import cn.v6.garnetro.login.beans.VerifyInfo;
import cn.v6.garnetro.login.interfaces.ForgetCallback;
import cn.v6.garnetro.login.request.GetVerCodeRequest;
import cn.v6.garnetro.login.request.api.LoginApi;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.widget.GetVerificationCodeView;

/**
 * 找回用户名：给手机号发验证码，再用手机号与验证码查出这个手机号绑定的用户名
 */
public class ForgetManager {

    private static final String PADAPI_FIND_USERNAME = "login-findUsername.php";

    /**
     * Fixed at construction and used by every handler below; it must not be null.
     */
    private final ForgetCallback callback;

    public ForgetManager(ForgetCallback callback) {
        this.callback = callback;
    }

    /**
     * 发验证码；发出后开始按钮的倒计时
     */
    public void getUsernameVerificationCode(String mobile, String token,
                                            final GetVerificationCodeView.RunCountdownCallback countdownCallback) {
        // The purpose string "findusername" tells the shared code request which flow this is;
        // token is passed through as given.
        new GetVerCodeRequest(new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String msg) {
                // The countdown starts only after the server accepted the send, so a failed send
                // never starts it. The countdown callback may be null.
                if (countdownCallback != null) {
                    countdownCallback.startRunCountdown();
                }
                // The server's message is wrapped in a VerifyInfo; the String overload of
                // getVerifyCodeSuccess is not used here.
                callback.getVerifyCodeSuccess(new VerifyInfo(msg));
            }

            @Override
            public void error(Throwable throwable) {
                callback.error(HandleErrorUtils.NET_ERROR);
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                callback.handleErrorInfo(flag, content);
            }
        })).getVerCode(mobile, token, "findusername");
    }

    /**
     * 查用户名：应答是用户名的 JSON 数组（[{"username": ...}]）
     */
    public void findUsername(String mobile, String code) {
        // Only the number and the typed code are posted. The server decides whether the code
        // matches the one sent by getUsernameVerificationCode.
        Map<String, String> fields = new HashMap<>();
        fields.put("mobile", mobile);
        fields.put("code", code);
        LoginApi.create().text(PADAPI_FIND_USERNAME, fields)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
                    @Override
                    public void onSucceed(String usernames) {
                        // The response body is passed on as raw text; parsing the JSON array is
                        // left to the page.
                        callback.findUsernameSucceed(usernames);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        callback.error(HandleErrorUtils.NET_ERROR);
                    }

                    @Override
                    public void handleErrorInfo(String flag, String content) {
                        callback.handleErrorInfo(flag, content);
                    }
                }));
    }
}
