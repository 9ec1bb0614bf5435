/*
 * Keeps its own observer list, like LoginManager, so that onDestroy can cancel every request.
 * Handlers use the inner Callback, which maps network failures to NET_ERROR and server refusals to
 * onServerError. perRegister with isRegister true chains into loginClient, reusing LoginManager's
 * loginClient script and other-place flag. getSlideType first asks SlideTypeManager about the
 * slide check before requesting a code.
 */
package cn.v6.garnetro.login.manager;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.v6.garnetro.login.beans.SMSLoginBean;
import cn.v6.garnetro.login.interfaces.RegisterCallback;
import cn.v6.garnetro.login.request.GetVerCodeRequest;
import cn.v6.garnetro.login.request.api.LoginApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.SlideTypeManager;
import cn.v6.garnetro.v6library.widget.GetVerificationCodeView;

import io.reactivex.Observable;

/**
 * 注册：用户名检查、发注册验证码（先过滑块验证）、注册。注册成功得到一次性票据，
 * 再由登录客户端换成登录凭证；每一步的结果交给 RegisterCallback。
 */
public class RegisterManager {

    static final String PADAPI_CHECK_USERNAME = "login-checkUsername.php";
    static final String PADAPI_REGISTER = "login-register.php";

    private Activity activity;
    private RegisterCallback callback;
    /**
     * Every observer started here, including the code request; onDestroy cancels them together.
     */
    private final List<ObserverCancelableImpl<?>> requests = new ArrayList<>();

    public RegisterManager(Activity activity, RegisterCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * @param isRegister false 时只检查用户名，true 时带上密码、手机号与验证码注册
     */
    public void perRegister(final boolean isRegister, final String username, String password, String phone,
                            String code) {
        Map<String, String> fields = new HashMap<>();
        // Null inputs are sent as empty strings, so every field is always present.
        fields.put("username", username == null ? "" : username);
        if (!isRegister) {
            // Check-only path: success calls perRegisterSuccess(false), and nothing else follows.
            subscribe(LoginApi.create().text(PADAPI_CHECK_USERNAME, fields), new Callback<String>() {
                @Override
                public void onSucceed(String content) {
                    callback.perRegisterSuccess(false);
                }

                @Override
                void onServerError(String flag, String content) {
                    callback.perRegisterError(content);
                }
            });
            return;
        }
        fields.put("password", password == null ? "" : password);
        fields.put("mobile", phone == null ? "" : phone);
        fields.put("code", code == null ? "" : code);
        subscribe(LoginApi.create().ticket(PADAPI_REGISTER, fields), new Callback<SMSLoginBean>() {
            @Override
            public void onSucceed(SMSLoginBean bean) {
                // A successful registration reports three steps in a row: check passed, ticket
                // obtained, and then loginClient starts with the same response.
                callback.perRegisterSuccess(true);
                // The alias passed is the username that was typed, not a value from the server.
                callback.getTicketSuccess(username, bean.getUid());
                loginClient(bean);
            }

            @Override
            void onServerError(String flag, String content) {
                callback.getTicketError(content);
            }
        });
    }

    /**
     * 发注册验证码：滑块验证通过（或不需要）后发出，发出后开始按钮的倒计时
     */
    public void getSlideType(final String phone, final GetVerificationCodeView.RunCountdownCallback runCountdown) {
        SlideTypeManager slideTypeManager = new SlideTypeManager(activity, new SlideTypeManager.SlideTypeCallback() {
            @Override
            public void next() {
                // With no slide check the code is requested with a null token.
                getVerCode(phone, null, runCountdown);
            }

            @Override
            public void smResult(boolean isSuc, String result, String deviceId) {
                // A failed slide check sends no code and reports nothing to the callback.
                if (isSuc) {
                    // The slide result string becomes the token, and deviceId is not used.
                    getVerCode(phone, result, runCountdown);
                }
            }
        });
        slideTypeManager.getType(activity);
    }

    private void getVerCode(String phone, String token, final GetVerificationCodeView.RunCountdownCallback runCountdown) {
        ObserverCancelableImpl<String> observer = new ObserverCancelableImpl<>(new Callback<String>() {
            @Override
            public void onSucceed(String msg) {
                if (runCountdown != null) {
                    runCountdown.startRunCountdown();
                }
                callback.getAuthCodeSuccess(msg);
            }

            @Override
            void onServerError(String flag, String content) {
                callback.handleErrorInfo(flag, content);
            }
        });
        // Added to requests by hand, because this request does not go through subscribe.
        requests.add(observer);
        new GetVerCodeRequest(observer).getVerCode(phone, token, "register");
    }

    private void loginClient(SMSLoginBean bean) {
        // Every registration is counted in statistics, whereas LoginManager first checks reg.
        StatiscProxy.setEventTrackOfRegisterModule();
        final String uid = bean.getUid();
        Map<String, String> fields = new HashMap<>();
        fields.put("ticket", bean.getTicket() == null ? "" : bean.getTicket());
        fields.put("uid", uid == null ? "" : uid);
        // Unlike processCooperateLoginClient, no p field is sent; ptime is sent only when
        // non-empty.
        if (!TextUtils.isEmpty(bean.getPtime())) {
            fields.put("ptime", bean.getPtime());
        }
        // The raw ticket, possibly null, is kept for loginOtherPlace.
        final String ticket = bean.getTicket();
        subscribe(LoginApi.create().text(LoginManager.PADAPI_LOGIN_CLIENT, fields), new Callback<String>() {
            @Override
            public void onSucceed(String encpass) {
                // Statistics are reported before the page receives the encpass, and op is always
                // "register".
                callback.loginResult(true, "register", "");
                callback.loginClientSuccess(encpass, uid, "register");
            }

            @Override
            void onServerError(String flag, String content) {
                // Same "501" rule as LoginManager: the one-time ticket goes to loginOtherPlace.
                if (LoginManager.FLAG_OTHER_PLACE.equals(flag)) {
                    callback.loginOtherPlace(ticket);
                } else {
                    callback.handleErrorInfo(flag, content);
                }
            }
        });
    }

    private <T> void subscribe(Observable<HttpContentBean<T>> observable, RetrofitCallBack<T> callBack) {
        ObserverCancelableImpl<T> observer = new ObserverCancelableImpl<>(callBack);
        requests.add(observer);
        observable.compose(RxSchedulersUtil.rxSchedulerHelperMain()).subscribe(observer);
    }

    /**
     * 页面关闭：取消进行中的请求，之后不再回调
     */
    public void onDestroy() {
        for (ObserverCancelableImpl<?> request : requests) {
            request.cancel();
        }
        requests.clear();
        activity = null;
    }

    /**
     * 网络错误交给 error，服务端的错误交给 onServerError
     */
    private abstract class Callback<T> implements RetrofitCallBack<T> {

        /**
         * Receives every server refusal, and each subclass decides which RegisterCallback method
         * it becomes.
         */
        abstract void onServerError(String flag, String content);

        @Override
        public void error(Throwable throwable) {
            // Uses the outer manager's callback, and the Throwable is dropped.
            callback.error(HandleErrorUtils.NET_ERROR);
        }

        @Override
        public void handleErrorInfo(String flag, String content) {
            onServerError(flag, content);
        }
    }
}
