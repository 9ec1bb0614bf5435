/*
 * A login page builds this with its activity, an optional LifecycleOwner and both callbacks. It
 * creates one LoginManager on the LoginCallback and one SdkLoginManager on the AuthorizeCallback,
 * and the page uses both directly through the public fields. Third-party logins start in
 * handleThirdLogin or loginThirdCooperate, which show the preparing dialog. They come back through
 * the SDKs, onActivityResult or onWeiXinLoginEvent, which the page must forward here. Dialog work
 * is skipped once the activity is finishing, and onDestroy hides the dialog and stops
 * LoginManager.
 */
package cn.v6.garnetro.login.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.tauth.Tencent;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.v6.api.third.ThirdLoginService;
import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.activity.BaseLoginActivity;
import cn.v6.garnetro.login.beans.LoginDatasBean;
import cn.v6.garnetro.login.interfaces.AuthorizeCallback;
import cn.v6.garnetro.login.interfaces.LoginCallback;
import cn.v6.garnetro.v6library.event.WeiXinLoginEvent;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * 登录页（BaseLoginActivity、BaseLoginFragment）共用的部分：两个管理器、进度框与提示框、
 * 第三方登录的发起与授权结果的转交
 */
public class LoginPageDelegate {

    private static final String TAG = "LoginPageDelegate";
    /** QQ 授权页的请求码 */
    public static final int REQUEST_QQ_LOGIN = 11101;
    /** 合作渠道登录页的请求码 */
    public static final int REQUEST_THIRD_LOGIN = 1003;

    private final Activity activity;
    private final LifecycleOwner owner;
    public final LoginManager loginManager;
    public final SdkLoginManager sdkManager;
    private final AuthorizeCallback authorizeCallback;
    /**
     * Created on first use and then reused, so each delegate holds at most one progress dialog.
     */
    private ImprovedProgressDialog loadingDialog;
    private DialogUtils dialogUtils;
    /**
     * Set by loginThirdCooperate so that onActivityResult can hand the service the result. It
     * stays null until a cooperative login starts.
     */
    private ThirdLoginService thirdLoginService;

    public LoginPageDelegate(Activity activity, LifecycleOwner owner, LoginCallback loginCallback,
                             AuthorizeCallback authorizeCallback) {
        this.activity = activity;
        this.owner = owner;
        this.authorizeCallback = authorizeCallback;
        loginManager = new LoginManager(activity, loginCallback);
        sdkManager = new SdkLoginManager(activity, authorizeCallback);
    }

    private boolean isAlive() {
        // Guard for every dialog shown here: a finishing or missing activity gets none.
        return activity != null && !activity.isFinishing();
    }

    /**
     * 1 准备授权，2 正在登录，3 验证通过；其它值不显示
     */
    public void showLoadingState(int state) {
        // For example, showLoadingState(2) shows the authorization_ready_login text, while 0 or 4
        // leave the dialog as it is, neither shown nor hidden.
        switch (state) {
            case 1:
                showLoadingDialog(activity.getString(R.string.authorization_ready_authorization));
                break;
            case 2:
                showLoadingDialog(activity.getString(R.string.authorization_ready_login));
                break;
            case 3:
                showLoadingDialog(activity.getString(R.string.authorization_success_gt));
                break;
            default:
                break;
        }
    }

    public void initLoadingDialog() {
        if (loadingDialog == null) {
            // Created with an empty message; showLoadingDialog sets the text after showing it.
            loadingDialog = new ImprovedProgressDialog(activity, "");
        }
    }

    public void showLoadingDialog(String message) {
        initLoadingDialog();
        if (isAlive()) {
            // The same dialog is reused across states, so each call replaces the previous message.
            loadingDialog.show();
            loadingDialog.changeMessage(message);
        }
    }

    public void hideLoadingDialog() {
        // Does nothing if the dialog was never created or is not showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private DialogUtils dialogUtils() {
        if (dialogUtils == null) {
            // With a LifecycleOwner the helper is built bound to it. The choice is made once, on
            // first use.
            dialogUtils = owner == null ? new DialogUtils(activity) : new DialogUtils(activity, owner);
        }
        return dialogUtils;
    }

    public void showTipDialog(String msg) {
        if (isAlive()) {
            dialogUtils().createDiaglog(msg, activity.getString(R.string.InfoAbout)).show();
        }
    }

    public void showTipDialog(String msg, DialogUtils.DialogListener listener) {
        if (isAlive()) {
            dialogUtils().createDiaglog(msg, activity.getString(R.string.InfoAbout), listener).show();
        }
    }

    /**
     * 账号在别处登录：确定后去短信验证（带上票据）并结束登录页，取消时执行 onCancel
     */
    public void showOtherPlaceLoginDialog(final String ticket, final Runnable onCancel) {
        if (!isAlive()) {
            return;
        }
        dialogUtils().createConfirmDialog(22, activity.getString(R.string.tip_show_tip_title),
                activity.getString(R.string.other_place_login_get_msg_verify), activity.getString(R.string.phone_cancel),
                activity.getString(R.string.get_verify), new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int id) {
                        // Routes to the SMS verification page with from set to otherPlaceLogin and
                        // the one-time ticket, then finishes this login page.
                        android.os.Bundle bundle = new android.os.Bundle();
                        bundle.putString("from", "otherPlaceLogin");
                        bundle.putString("ticket", ticket);
                        bundle.putString("phoneNumber", activity.getString(R.string.you_phone));
                        Routers.routeActivity(activity, Routers.Action.ACTION_MSGVERIFY_ACTIVITY, bundle);
                        activity.finish();
                    }

                    @Override
                    public void negative(int id) {
                        if (onCancel != null) {
                            onCancel.run();
                        }
                    }
                }).show();
    }

    /**
     * 发起第三方登录
     *
     * @param weChatLoginFrom 发起微信登录的页面编号，微信的应答只交给这个页面
     */
    public void handleThirdLogin(BaseLoginActivity.ThirdPartWay way, long weChatLoginFrom) {
        // A finishing page or a null way starts nothing and shows no loading dialog.
        if (!isAlive() || way == null) {
            return;
        }
        switch (way) {
            case QQ:
                showLoadingState(1);
                // QQ and Weibo are given -1 where WeChat is given weChatLoginFrom.
                sdkManager.loginQQ(activity, -1);
                break;
            case WEIXIN:
                // Without the WeChat app only a toast appears, and the loading dialog is never
                // shown.
                if (sdkManager.isWXAppInstalled()) {
                    showLoadingState(1);
                    sdkManager.loginWeixin(activity, weChatLoginFrom);
                } else {
                    ToastUtils.showToast(activity.getString(R.string.authorization_not_install_weixin));
                }
                break;
            case WEIBO:
                showLoadingState(1);
                sdkManager.loginWeibo(activity, -1);
                break;
            case JIGUANG:
                showLoadingState(1);
                // The pre-login check runs first. Only code 7000 continues to
                // loginWithJVerification; every other code sends its content to authorizeError.
                JVerificationInterface.preLogin(activity, 5000, (code, content, operator, securityNum, operatorReturn) -> {
                    LogUtils.d(TAG, "preLogin code = " + code);
                    if (code == 7000) {
                        sdkManager.loginWithJVerification(activity);
                    } else {
                        authorizeCallback.authorizeError(content);
                    }
                });
                break;
            case NETWORKID:
                showLoadingState(1);
                sdkManager.loginNetworkId(activity, "");
                break;
            default:
                break;
        }
    }

    /**
     * 合作渠道（华为、小米、OPPO）登录：渠道的登录页由 /third/login 服务打开，结果回到 onActivityResult
     */
    public void loginThirdCooperate(String type) {
        // The service is looked up in ARouter by path. If the result is not a ThirdLoginService,
        // type is used only in the not-supported toast.
        Object service = ARouter.getInstance().build("/third/login").navigation();
        if (service instanceof ThirdLoginService) {
            thirdLoginService = (ThirdLoginService) service;
            showLoadingState(1);
            thirdLoginService.login(activity);
        } else {
            ToastUtils.showToast(activity.getString(R.string.authorization_not_support_way, type));
        }
    }

    /**
     * 授权页的返回结果：QQ、微博交给各自的 SDK，合作渠道的交给 LoginManager 登录
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ results go to the Tencent SDK with sdkManager as the listener. On RESULT_CANCELED the
        // dialog is also hidden here.
        if (requestCode == REQUEST_QQ_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, sdkManager);
            if (resultCode == Activity.RESULT_CANCELED) {
                hideLoadingDialog();
            }
        }
        // Every result is also passed to the Weibo handler, whatever its request code.
        sdkManager.onWeiboCallback(activity, requestCode, resultCode, data);
        // A cooperative result counts only after loginThirdCooperate set the service. A
        // LoginDatasBean with an empty errorMsg is an authorization success. Any result that is
        // not a LoginDatasBean just hides the dialog.
        if (requestCode == REQUEST_THIRD_LOGIN && thirdLoginService != null) {
            Object result = thirdLoginService.onActivityResult(data);
            if (result instanceof LoginDatasBean) {
                LoginDatasBean bean = (LoginDatasBean) result;
                if (TextUtils.isEmpty(bean.getErrorMsg())) {
                    authorizeCallback.authorizeComplete(bean);
                } else {
                    authorizeCallback.authorizeError(bean.getErrorMsg());
                }
            } else {
                hideLoadingDialog();
            }
        }
    }

    /**
     * 微信的应答：只处理本页面发起的登录（weChatLoginFrom 相同）
     */
    public void onWeiXinLoginEvent(WeiXinLoginEvent event, long weChatLoginFrom) {
        // Compared with the static SdkLoginManager.weChatLoginFrom. A different page number means
        // the event belongs to another page and is ignored.
        if (SdkLoginManager.weChatLoginFrom != weChatLoginFrom) {
            return;
        }
        // The three states pass event.getWeChatCode() on alike, and any other state is dropped.
        if ("weixin_success".equals(event.loginState) || "weixin_cancel".equals(event.loginState)
                || "weixin_denied".equals(event.loginState)) {
            sdkManager.onWeixinCallback(event.getWeChatCode());
        }
    }

    public void onDestroy() {
        // The dialog is hidden first, then LoginManager cancels its requests and stops calling
        // back.
        hideLoadingDialog();
        loginManager.onDestroy();
    }
}
