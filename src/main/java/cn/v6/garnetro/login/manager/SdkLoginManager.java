/*
 * Starts each third-party authorization and turns every SDK answer into one of three
 * AuthorizeCallback calls: authorizeComplete with a LoginDatasBean, authorizeError with a message,
 * or authorizeCancel. QQ answers come back through this object's own IUiListener methods. Weibo
 * answers come through an anonymous listener and one-key login answers through a lambda. WeChat
 * answers arrive only when onWeixinCallback is called from outside. The two static fields record
 * which caller started the latest login; they are shared by all instances, so each new login
 * overwrites them.
 */
package cn.v6.garnetro.login.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.beans.LoginDatasBean;
import cn.v6.garnetro.login.interfaces.AuthorizeCallback;
import cn.v6.garnetro.v6library.constants.CommonStrs;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * 第三方授权：QQ、微信、微博、一键登录（本机号码）与网号。授权拿到的数据（LoginDatasBean）
 * 交给 AuthorizeCallback，由页面交给 LoginManager.cooperateLogin 登录。
 * 这些 SDK 在本程序里是替代件（stubs/），不会给出已登录的账号，授权都走失败或取消的分支。
 */
public class SdkLoginManager implements IUiListener {

    private static final String TAG = "SdkLoginManager";
    private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    private static final String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    private static final String WEIBO_SCOPE = "email";

    /**
     * 发起微信登录的页面（各页面的编号），微信的应答只交给这个页面
     */
    public static long weChatLoginFrom;
    /**
     * 发起 QQ、微博、合作渠道登录的房间弹窗的编号
     */
    public static int mThirdLoginFrom;

    /**
     * Context for the lazily built WeChat API and for the error strings in the QQ listener
     * methods; each login method otherwise uses the Activity passed to it.
     */
    private final Activity activity;
    private final AuthorizeCallback callback;
    /**
     * Stays null until wxApi() first runs, from either isWXAppInstalled or loginWeixin.
     */
    private IWXAPI wxApi;
    /**
     * Set by loginWeibo and replaced on every call; onWeiboCallback forwards results only once it
     * exists.
     */
    private IWBAPI wbApi;

    public SdkLoginManager(Activity activity, AuthorizeCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Builds and registers the WeChat API with the app id on first use and then reuses it, so the
     * install check and the login request share one registered instance.
     */
    private IWXAPI wxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(activity, CommonStrs.WEI_XIN_APP_ID, true);
            wxApi.registerApp(CommonStrs.WEI_XIN_APP_ID);
        }
        return wxApi;
    }

    public boolean isWXAppInstalled() {
        return wxApi().isWXAppInstalled();
    }

    /**
     * QQ 授权，结果回到 onComplete / onError / onCancel
     */
    public void loginQQ(Activity activity, int thirdLoginFrom) {
        // Written before the request starts, so the dialog number is already in place when the
        // listener reports back; a later QQ or Weibo login overwrites it.
        mThirdLoginFrom = thirdLoginFrom;
        // A new Tencent instance is built on every call from the app id string resource; passing
        // this makes the class's own listener methods receive the result.
        Tencent tencent = Tencent.createInstance(activity.getString(R.string.tencent_app_id), activity);
        tencent.login(activity, "all", this);
    }

    /**
     * 微信授权：微信的应答由 WXEntryActivity 以 WeiXinLoginEvent 发出，页面交给 onWeixinCallback
     */
    public void loginWeixin(Activity activity, long loginFrom) {
        weChatLoginFrom = loginFrom;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state carries the caller id; for example, loginFrom 3 gives "garnetro_login_3".
        req.state = "garnetro_login_" + loginFrom;
        // A false return from sendReq is reported as WeChat not being installed; on true nothing
        // is reported here, and the answer comes later through onWeixinCallback.
        if (!wxApi().sendReq(req)) {
            callback.authorizeError(activity.getString(R.string.authorization_not_install_weixin));
        }
    }

    /**
     * 微信应答：有授权码时授权成功，否则视为取消
     */
    public void onWeixinCallback(String weChatCode) {
        // A null code and an empty code are both treated as a cancel.
        if (TextUtils.isEmpty(weChatCode)) {
            callback.authorizeCancel();
        } else {
            // Only the last slot, the code, is filled here; the QQ and Weibo paths fill the two
            // middle slots and leave the code null.
            callback.authorizeComplete(new LoginDatasBean("wx", null, null, weChatCode));
        }
    }

    /**
     * 微博授权
     */
    public void loginWeibo(Activity activity, int thirdLoginFrom) {
        mThirdLoginFrom = thirdLoginFrom;
        // A fresh API is created and registered for each attempt and kept in wbApi, so
        // onWeiboCallback hands the activity result to this same instance.
        wbApi = WBAPIFactory.createWBAPI(activity);
        wbApi.registerApp(activity, new AuthInfo(activity, WEIBO_APP_KEY, WEIBO_REDIRECT_URL, WEIBO_SCOPE));
        wbApi.authorize(activity, new WbAuthListener() {
            @Override
            public void onComplete(Oauth2AccessToken token) {
                // The uid and access token fill the two middle slots, and the code slot stays
                // null.
                callback.authorizeComplete(new LoginDatasBean("sinawb", token.getUid(), token.getAccessToken(), null));
            }

            @Override
            public void onError(com.sina.weibo.sdk.common.UiError error) {
                callback.authorizeError(error.errorMessage);
            }

            @Override
            public void onCancel() {
                callback.authorizeCancel();
            }
        });
    }

    /**
     * 微博授权页的返回结果交给微博 SDK
     */
    public void onWeiboCallback(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results that arrive before any loginWeibo call are dropped.
        if (wbApi != null) {
            wbApi.authorizeCallback(activity, requestCode, resultCode, data);
        }
    }

    /**
     * 一键登录：运营商给出本机号码的登录令牌
     */
    public void loginWithJVerification(Activity activity) {
        JVerificationInterface.loginAuth(activity, 5000, (code, content, operator, operatorReturn) -> {
            LogUtils.d(TAG, "loginAuth code = " + code);
            // Code 6000 completes the login with the operator and with content as the token, and
            // 6002 cancels it. Any other code is an error whose message is content.
            if (code == 6000) {
                callback.authorizeComplete(new LoginDatasBean("mlogin", operator, content, null));
            } else if (code == 6002) {
                callback.authorizeCancel();
            } else {
                callback.authorizeError(content);
            }
        });
    }

    /**
     * 网号登录：网号认证服务不在本程序中，授权失败
     */
    public void loginNetworkId(Activity activity, String bizSeq) {
        LogUtils.d(TAG, "loginNetworkId bizSeq = " + bizSeq);
        // Fails at once with a fixed message; bizSeq is only logged.
        callback.authorizeError(activity.getString(R.string.authorization_network_id_unavailable));
    }

    @Override
    public void onComplete(Object response) {
        // Only a JSONObject is read. optString yields an empty string for a missing openid or
        // access_token, so a completion can carry empty values. Any other response type counts as
        // an authorization failure.
        if (response instanceof JSONObject) {
            JSONObject json = (JSONObject) response;
            callback.authorizeComplete(new LoginDatasBean("qqlogin", json.optString("openid"),
                    json.optString("access_token"), null));
        } else {
            callback.authorizeError(activity.getString(R.string.authorization_fail));
        }
    }

    @Override
    public void onError(UiError error) {
        // A null error falls back to the generic failure string.
        callback.authorizeError(error == null ? activity.getString(R.string.authorization_fail) : error.errorMessage);
    }

    @Override
    public void onCancel() {
        callback.authorizeCancel();
    }
}
