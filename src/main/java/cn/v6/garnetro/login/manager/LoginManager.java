/*
 * Every request goes through subscribe, which keeps its observer so that onDestroy can cancel them
 * all and drop the callback and activity. Each handler checks callback for null before calling it.
 * perLogin and cooperateLogin record the method in LastLoginHandle, fetch a ticket and pass it to
 * processCooperateLoginClient. The page receives the encpass in loginClientSuccess. getUserInfo is
 * not called from inside this class; it takes that encpass and finishes in onUserInfo.
 */
package cn.v6.garnetro.login.manager;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.v6.garnetro.login.beans.LoginDatasBean;
import cn.v6.garnetro.login.beans.SMSLoginBean;
import cn.v6.garnetro.login.interfaces.LoginCallback;
import cn.v6.garnetro.login.request.api.LoginApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.SwitchUserBean;
import cn.v6.garnetro.v6library.bean.SwitchUserDataInfo;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.engine.UserInfoEngine;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.DialogFragmentUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.SendBroadcastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.CancelLogoutDialogFragment;

import com.common.bus.V6RxBus;

import io.reactivex.Observable;

/**
 * 登录：每种方式（用户名密码、短信、第三方授权、注册）先换到一次性票据（ticket），
 * 再由登录客户端（loginClient）把票据换成登录凭证 encpass，最后取用户资料：
 * 凭证交给 Provider、资料交给 UserInfoUtils，账号记入可切换列表，并通知登录完成。
 * 每一步的结果交给 LoginCallback。
 */
public class LoginManager {

    /**
     * Script names posted through LoginApi. The loginClient name and the other-place flag are
     * package-visible so that RegisterManager can reuse them.
     */
    static final String PADAPI_GET_TICKET = "login-getTicket.php";
    static final String PADAPI_LOGIN_CLIENT = "login-loginClient.php";
    static final String PADAPI_COOPERATE_LOGIN = "login-cooperateLogin.php";
    /** 服务端的“账号在别处登录，需短信验证” */
    static final String FLAG_OTHER_PLACE = "501";
    /** 被注销的账号 */
    private static final String STATUS_CANCELLED = "-10";

    private Activity activity;
    private LoginCallback callback;
    /**
     * Observers of every request started through subscribe. Entries are never removed until
     * onDestroy, which cancels and clears them all.
     */
    private final List<ObserverCancelableImpl<?>> requests = new ArrayList<>();

    public LoginManager(Activity activity, LoginCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 用户名密码登录
     */
    public void perLogin(final String username, String password) {
        // The method is saved before the request, so it is kept even when the login then fails.
        LastLoginHandle.Companion.getInstance().setLoginType("default");
        Map<String, String> fields = new HashMap<>();
        fields.put("username", username);
        fields.put("password", password);
        // The password is posted as given. The p, ticket, ptime, reg and uid fields of the
        // response feed the loginClient step.
        subscribe(LoginApi.create().ticket(PADAPI_GET_TICKET, fields), new RetrofitCallBack<SMSLoginBean>() {
            @Override
            public void onSucceed(SMSLoginBean bean) {
                // Callback is null after onDestroy, so a response that still arrives after the
                // page closed is dropped here.
                if (callback == null) {
                    return;
                }
                // getTicketSuccess fires before loginClient starts, and it carries the username
                // that was typed rather than a name from the server.
                callback.getTicketSuccess(username, bean.getUid());
                processCooperateLoginClient(bean.getP(), bean.getTicket(), bean.getPtime(), "default",
                        bean.getReg(), bean.getUid());
            }

            @Override
            public void error(Throwable throwable) {
                onNetError();
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                // A refusal at the ticket step is reported both to statistics (loginResult with
                // false) and to the page; the flag itself is not passed on.
                if (callback != null) {
                    callback.loginResult(false, "default", content);
                    callback.getTicketError(content);
                }
            }
        });
    }

    /**
     * 第三方授权后的登录：授权数据换票据；一个手机号下有多个账号时交给页面选择
     */
    public void cooperateLogin(final LoginDatasBean loginDatas) {
        // Null data ends here without any callback.
        if (loginDatas == null) {
            return;
        }
        final String type = loginDatas.getType();
        LastLoginHandle.Companion.getInstance().setLoginType(type);
        Map<String, String> fields = new HashMap<>();
        fields.put("type", type);
        // Optional fields are left out of the request when null or empty, rather than sent blank;
        // type is always sent.
        putIfNotEmpty(fields, "openid", loginDatas.getOpenid());
        putIfNotEmpty(fields, "accessToken", loginDatas.getAccessToken());
        putIfNotEmpty(fields, "code", loginDatas.getCode());
        subscribe(LoginApi.create().ticket(PADAPI_COOPERATE_LOGIN, fields), new RetrofitCallBack<SMSLoginBean>() {
            @Override
            public void onSucceed(SMSLoginBean bean) {
                if (callback == null) {
                    return;
                }
                // The multi-account case needs all three conditions: a non-null list, a non-empty
                // list, and isViewSelect exactly "1". Otherwise the ticket goes straight to
                // loginClient, even if a list came back.
                if (bean.getUserList() != null && !bean.getUserList().isEmpty() && "1".equals(bean.getIsViewSelect())) {
                    callback.handleOneKeyLoginSelectAccount(bean.getUserList(), bean.getIsViewSelect(),
                            bean.getSign(), bean.getMobileCode());
                    // The page takes over from here, and no loginClient request is made for this
                    // response.
                    return;
                }
                processCooperateLoginClient(bean.getP(), bean.getTicket(), bean.getPtime(), type,
                        bean.getReg(), bean.getUid());
            }

            @Override
            public void error(Throwable throwable) {
                onNetError();
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                if (callback != null) {
                    callback.loginResult(false, type, content);
                    callback.getTicketError(content);
                }
            }
        });
    }

    /**
     * 登录客户端：一次性票据换登录凭证。reg 为 "1" 时账号是这次新注册的
     */
    public void processCooperateLoginClient(String p, final String ticket, String ptime, final String op,
                                            String reg, final String uid) {
        // A reg of "1" records a fresh registration for statistics before the request. Any other
        // value, including null, skips it.
        if ("1".equals(reg)) {
            StatiscProxy.setEventTrackOfRegisterModule();
        }
        Map<String, String> fields = new HashMap<>();
        // ticket and uid are always sent, as empty strings when null, while p and ptime are added
        // only when non-empty.
        fields.put("ticket", ticket == null ? "" : ticket);
        fields.put("uid", uid == null ? "" : uid);
        putIfNotEmpty(fields, "p", p);
        putIfNotEmpty(fields, "ptime", ptime);
        subscribe(LoginApi.create().text(PADAPI_LOGIN_CLIENT, fields), new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String encpass) {
                if (callback != null) {
                    callback.loginClientSuccess(encpass, uid, op);
                }
            }

            @Override
            public void error(Throwable throwable) {
                onNetError();
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                if (callback == null) {
                    return;
                }
                // Flag "501" hands the original one-time ticket, not an encpass, to
                // loginOtherPlace so the SMS check can use it. Every other flag goes to
                // handleErrorInfo.
                if (FLAG_OTHER_PLACE.equals(flag)) {
                    callback.loginOtherPlace(ticket);
                } else {
                    callback.handleErrorInfo(flag, content);
                }
            }
        });
    }

    /**
     * 用登录凭证取用户资料：成功后登录完成
     *
     * @param ticket 登录凭证（encpass）
     * @param op     登录方式
     */
    public void getUserInfo(final String ticket, final String op) {
        // An empty or null encpass is refused with FLAG_LOGIN_INVALID before anything is written.
        if (TextUtils.isEmpty(ticket)) {
            if (callback != null) {
                callback.handleErrorInfo(HandleErrorUtils.FLAG_LOGIN_INVALID, "登录凭证为空");
            }
            return;
        }
        // The encpass is written before the fetch, and both failure handlers below undo this with
        // Provider.clearLoginInfo.
        Provider.writeEncpass(activity, ticket);
        new UserInfoEngine(new UserInfoEngine.CallBack() {
            @Override
            public void handleInfo(UserBean userBean) {
                onUserInfo(userBean, ticket, op);
            }

            @Override
            public void error(int errorCode) {
                Provider.clearLoginInfo(activity);
                if (callback != null) {
                    callback.error(errorCode);
                }
            }

            @Override
            public void handleErrorInfo(String flag, String msg) {
                Provider.clearLoginInfo(activity);
                if (callback != null) {
                    callback.handleErrorInfo(flag, msg);
                }
            }
        }).getUserInfo(ticket, "");
    }

    /**
     * Nothing happens once onDestroy has cleared activity or callback. Past this check, the user
     * bean and the switch-user entry are saved before the status is looked at.
     */
    private void onUserInfo(UserBean userBean, String ticket, String op) {
        if (activity == null || callback == null) {
            return;
        }
        UserInfoUtils.setUserBean(userBean);
        SwitchUserDataInfo.saveUser(new SwitchUserBean(userBean.getId(), userBean.getRid(), userBean.getAlias(),
                ticket, userBean.getPicuser()));
        SendBroadcastUtils.sendUserInfoBroadcast(activity);
        // Status "-10" stops here after the user was already saved and broadcast. The page gets
        // only hideLoading, never handleInfo or loginResult, and queued post-login tasks stay
        // queued.
        if (STATUS_CANCELLED.equals(userBean.getStatus())) {
            // 注销中的账号：只能退出
            if (activity instanceof FragmentActivity) {
                CancelLogoutDialogFragment fragment = new CancelLogoutDialogFragment();
                Bundle bundle = new Bundle();
                // The account line reads alias (rid) with a trailing newline, for example alias
                // abc and rid 123 give "abc (123) \n".
                bundle.putString("account", userBean.getAlias() + " (" + userBean.getRid() + ") \n");
                fragment.setArguments(bundle);
                DialogFragmentUtil.showDialog((FragmentActivity) activity, fragment);
            }
            callback.hideLoading();
            return;
        }
        // Order of the finishing steps: remove the stored app_event_pop entry, notify both event
        // channels, record the uid, run queued tasks, then report statistics and call handleInfo
        // last.
        LocalKVDataStore.remove("garnetro_data", "app_event_pop");
        EventManager.getDefault().nodifyObservers(new LoginEvent(), "login");
        V6RxBus.INSTANCE.postEvent(new LoginEvent());
        LastLoginHandle.Companion.getInstance().loginSuccess();
        // Queued tasks run before the page hears handleInfo, on the thread that delivered the user
        // info.
        OnLoginSuccessHandle.Companion.getInstance().executeAllTask();
        callback.loginResult(true, op, "");
        callback.handleInfo();
    }

    /**
     * Every transport failure in this class becomes NET_ERROR, and the Throwable is discarded.
     */
    private void onNetError() {
        if (callback != null) {
            callback.error(HandleErrorUtils.NET_ERROR);
        }
    }

    <T> void subscribe(Observable<HttpContentBean<T>> observable, RetrofitCallBack<T> callBack) {
        // The observer is recorded before subscribing, so onDestroy can cancel even a request that
        // has not answered yet.
        ObserverCancelableImpl<T> observer = new ObserverCancelableImpl<>(callBack);
        requests.add(observer);
        observable.compose(RxSchedulersUtil.rxSchedulerHelperMain()).subscribe(observer);
    }

    /**
     * Both null and empty values are skipped, following TextUtils.isEmpty.
     */
    static void putIfNotEmpty(Map<String, String> fields, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            fields.put(key, value);
        }
    }

    /**
     * 页面关闭：取消进行中的请求，之后不再回调
     */
    public void onDestroy() {
        // Cancels every request ever started, including ones that already finished. Then callback
        // and activity are set to null so that any late handler sees null and returns.
        for (ObserverCancelableImpl<?> request : requests) {
            request.cancel();
        }
        requests.clear();
        callback = null;
        activity = null;
    }
}
