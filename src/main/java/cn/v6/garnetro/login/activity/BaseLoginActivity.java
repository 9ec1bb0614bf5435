/*
 * Base for login screens that share one LoginPageDelegate. onCreate builds the delegate and
 * subscribes to WeChat login events, and activity results and destruction are forwarded to it.
 * Third-party login runs authorize, then cooperateLogin through the delegate's loginManager, then
 * a client login whose ticket triggers getUserInfo. handleInfo finally calls onGetUserInfoSuccess,
 * which is empty here. The loading dialog is shown along the way and hidden on cancel, on error
 * and on completion; errors appear as tip dialogs, toasts or the shared error handler.
 */
package cn.v6.garnetro.login.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.beans.GtParamsBean;
import cn.v6.garnetro.login.beans.LoginDatasBean;
import cn.v6.garnetro.login.interfaces.AuthorizeCallback;
import cn.v6.garnetro.login.interfaces.LoginCallback;
import cn.v6.garnetro.login.manager.LoginPageDelegate;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.event.WeiXinLoginEvent;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * 登录页（新版登录、快捷登录、快速登录）的基类：发起第三方登录，授权后交给 LoginManager 登录，
 * 按各步的结果显示进度与提示；取到用户资料后调用 onGetUserInfoSuccess。
 */
public abstract class BaseLoginActivity extends BaseFragmentActivity implements LoginCallback, AuthorizeCallback {

    /**
     * 第三方登录方式
     */
    public enum ThirdPartWay {
        QQ, WEIXIN, WEIBO, JIGUANG, NETWORKID
    }

    protected LoginPageDelegate loginDelegate;
    /**
     * 第三方授权已经完成（之后正在用授权数据登录）
     */
    protected boolean authorizeCompleted;

    /**
     * 本页面发起微信登录时的编号，微信的应答只交给同编号的页面
     */
    public abstract long getWeChatLoginFrom();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity fills all four delegate roles. The delegate must exist before the event
        // subscription below, since most methods here dereference it.
        loginDelegate = new LoginPageDelegate(this, this, this, this);
        // Each WeChat event is forwarded together with this page's number for the delegate to
        // match against.
        toObservable(WeiXinLoginEvent.class, event -> loginDelegate.onWeiXinLoginEvent(event, getWeChatLoginFrom()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The delegate is released after the superclass teardown has run.
        loginDelegate.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loginDelegate.onActivityResult(requestCode, resultCode, data);
    }

    public void handleThirdLogin(ThirdPartWay way) {
        loginDelegate.handleThirdLogin(way, getWeChatLoginFrom());
    }

    /**
     * 合作渠道登录：huawei、xiaomi、oppo
     */
    public void loginThirdCooperate(String type) {
        loginDelegate.loginThirdCooperate(type);
    }

    /**
     * 强制登录时返回键退出应用：回到桌面
     */
    public void editApp() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK lets the launcher open in its own task rather than on top of this one.
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);
    }

    /**
     * 取到用户资料，登录完成
     */
    public void onGetUserInfoSuccess() {
    }

    public void getUserInfo(String ticket, String op) {
        showLoadingDialog(R.string.authorization_get_userinfo);
        // handleInfo and the error callbacks in this class hide this dialog again.
        loginDelegate.loginManager.getUserInfo(ticket, op);
    }

    public void showLoadingDialog(int resId) {
        loginDelegate.showLoadingDialog(getString(resId));
    }

    public void hideLoadingDialog() {
        loginDelegate.hideLoadingDialog();
    }

    public void showTipDialog(String msg, DialogUtils.DialogListener listener) {
        loginDelegate.showTipDialog(msg, listener);
    }

    /**
     * 账号在别处登录的提示，取消时执行 onCancel
     */
    public void remoteLogin(String ticket, Runnable onCancel) {
        loginDelegate.showOtherPlaceLoginDialog(ticket, onCancel);
    }

    // ------------------------------ AuthorizeCallback ------------------------------

    @Override
    public void authorizeComplete(LoginDatasBean loginDatasBean) {
        // Set before cooperateLogin starts, so subclasses can see that a login with authorized
        // data is under way.
        authorizeCompleted = true;
        showLoadingDialog(R.string.authorization_success_authorization);
        loginDelegate.loginManager.cooperateLogin(loginDatasBean);
    }

    @Override
    public void authorizeCancel() {
        hideLoadingDialog();
    }

    @Override
    public void authorizeError(String errorMsg) {
        hideLoadingDialog();
        ToastUtils.showToast(errorMsg);
    }

    // ------------------------------ LoginCallback ------------------------------

    @Override
    public void showLoading(int loadingType) {
        loginDelegate.showLoadingState(loadingType);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * A no-op here, so any loading dialog already shown stays visible.
     */
    @Override
    public void perLoginSuccess(int nextStatus, GtParamsBean gtParamsBean) {
    }

    @Override
    public void perLoginError(String errorMsg) {
        hideLoadingDialog();
        loginDelegate.showTipDialog(errorMsg);
    }

    @Override
    public void getTicketSuccess(String username, String uid) {
    }

    @Override
    public void getTicketError(String msg) {
        hideLoadingDialog();
        loginDelegate.showTipDialog(msg);
    }

    @Override
    public void loginClientSuccess(String ticket, String uid, String op) {
        hideLoadingDialog();
        // The current dialog is hidden first because getUserInfo immediately shows a new one with
        // its own message.
        getUserInfo(ticket, op);
    }

    @Override
    public void loginOtherPlace(String ticket) {
        hideLoadingDialog();
        // A null onCancel means cancelling the other-place dialog runs nothing extra.
        remoteLogin(ticket, null);
    }

    @Override
    public void handleInfo() {
        hideLoadingDialog();
        onGetUserInfoSuccess();
    }

    @Override
    public void handleErrorInfo(String flag, String msg) {
        // An invalid-login flag is shown in a tip dialog with the flag and message joined by a
        // space; for example, flag F with msg "expired" shows "F expired". Any other flag goes to
        // the shared handler.
        if (HandleErrorUtils.FLAG_LOGIN_INVALID.equals(flag)) {
            hideLoadingDialog();
            loginDelegate.showTipDialog(flag + " " + msg);
        } else {
            HandleErrorUtils.handleErrorResult(flag, msg, this);
            hideLoadingDialog();
        }
    }

    @Override
    public void error(int errorCode) {
        hideLoadingDialog();
        HandleErrorUtils.showErrorToast(errorCode);
    }
}
