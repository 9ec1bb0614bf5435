/*
 * Gives each login fragment one LoginPageDelegate, built in onCreate; the delegate's LoginManager
 * then reports each step back through the LoginCallback and AuthorizeCallback overrides here. In
 * the usual path, authorizeComplete starts cooperateLogin, loginClientSuccess fetches user info
 * with the ticket, and handleInfo ends the flow by finishing the host activity and broadcasting
 * two events. Error callbacks hide the loading dialog and then show a tip dialog, a toast or
 * HandleErrorUtils handling. Subclasses supply weChatLoginFrom and may override the empty hooks
 * onGetTicketSuccess, onGetUserInfoSuccess and perLoginSuccess.
 */
package cn.v6.garnetro.login.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.activity.BaseLoginActivity;
import cn.v6.garnetro.login.beans.GtParamsBean;
import cn.v6.garnetro.login.beans.LoginDatasBean;
import cn.v6.garnetro.login.event.FinishLoginActivityEvent;
import cn.v6.garnetro.login.interfaces.AuthorizeCallback;
import cn.v6.garnetro.login.interfaces.LoginCallback;
import cn.v6.garnetro.login.manager.LoginManager;
import cn.v6.garnetro.login.manager.LoginPageDelegate;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.ModifyPasswordEvent;
import cn.v6.garnetro.v6library.event.WeiXinLoginEvent;
import cn.v6.garnetro.v6library.utils.ChannelUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * 登录页里各登录方式的 Fragment 的基类：用 LoginManager 登录、用 SdkLoginManager 发起第三方登录，
 * 按各步的结果显示进度与提示；登录完成后调用 onGetUserInfoSuccess 并关闭登录页。
 */
public abstract class BaseLoginFragment extends BaseFragment implements LoginCallback, AuthorizeCallback {

    /**
     * 点击第三方登录按钮：默认由本 Fragment 发起，宿主可以换成自己的处理
     */
    public interface ThirdPartViewOnclickListener {
        void thirdPartViewClick(BaseLoginActivity.ThirdPartWay way);
    }

    protected LoginPageDelegate loginDelegate;
    protected LoginManager mLoginManager;
    public ThirdPartViewOnclickListener thirdPartViewOnclickListener;

    /**
     * 本页面发起微信登录时的编号，微信的应答只交给同编号的页面
     */
    public abstract long weChatLoginFrom();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every helper and callback below forwards to loginDelegate or mLoginManager, so both must
        // be set here before anything else runs. onDestroy and onActivityResult assume they exist.
        loginDelegate = new LoginPageDelegate(requireActivity(), this, this, this);
        mLoginManager = loginDelegate.loginManager;
        // The default click handler starts a third-party login tagged with this page's
        // weChatLoginFrom value. The field is public, so a host can replace it.
        thirdPartViewOnclickListener = way -> loginDelegate.handleThirdLogin(way, weChatLoginFrom());
        // Passing weChatLoginFrom with every WeiXinLoginEvent lets the delegate ignore WeChat
        // replies meant for another page.
        toObservable(WeiXinLoginEvent.class, event -> loginDelegate.onWeiXinLoginEvent(event, weChatLoginFrom()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loginDelegate.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded unfiltered; the delegate decides which request codes
        // it handles.
        loginDelegate.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 本渠道的合作登录方式：huawei、xiaomi、oppo，其它渠道为空串
     */
    public String getLianYunLoginTypeByChannel() {
        // Example: channel "20287" returns "xiaomi"; any unlisted channel returns "", which makes
        // isLianYunLoginChannel false.
        switch (ChannelUtil.getChannelNum()) {
            case "20050":
                return "huawei";
            case "20287":
                return "xiaomi";
            case "20306":
                return "oppo";
            default:
                return "";
        }
    }

    /**
     * 本渠道有合作登录方式
     */
    public boolean isLianYunLoginChannel() {
        return !getLianYunLoginTypeByChannel().isEmpty();
    }

    /**
     * 本渠道的合作登录
     */
    public void thirdPartLogin() {
        // On channels without a cooperating login type, the empty string is what reaches the
        // delegate.
        loginDelegate.loginThirdCooperate(getLianYunLoginTypeByChannel());
    }

    /**
     * 用户名密码换到了票据（username 为登录用的用户名）
     */
    public void onGetTicketSuccess(String username) {
    }

    /**
     * 取到用户资料，登录完成
     */
    public void onGetUserInfoSuccess() {
    }

    public void getUserInfo(String ticket, String op) {
        // The dialog opened here stays up until handleInfo, or an error callback, hides it.
        showLoadingDialog(R.string.authorization_get_userinfo);
        mLoginManager.getUserInfo(ticket, op);
    }

    public void initLoadingDialog() {
        loginDelegate.initLoadingDialog();
    }

    public void showLoadingState(int state) {
        loginDelegate.showLoadingState(state);
    }

    public void showLoadingDialog(int resId) {
        loginDelegate.showLoadingDialog(getString(resId));
    }

    public void showLoadingDialog(String message) {
        loginDelegate.showLoadingDialog(message);
    }

    public void hideLoadingDialog() {
        loginDelegate.hideLoadingDialog();
    }

    public void showTipDialog(String msg) {
        loginDelegate.showTipDialog(msg);
    }

    // ------------------------------ AuthorizeCallback ------------------------------

    @Override
    public void authorizeComplete(LoginDatasBean loginDatasBean) {
        // The authorization data is exchanged for a login by LoginManager. The outcome arrives
        // later through the LoginCallback methods below, not as a return value.
        showLoadingDialog(R.string.authorization_success_authorization);
        mLoginManager.cooperateLogin(loginDatasBean);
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
        showLoadingState(loadingType);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * Does nothing in this base class, so nextStatus and gtParamsBean are ignored unless a
     * subclass overrides it.
     */
    @Override
    public void perLoginSuccess(int nextStatus, GtParamsBean gtParamsBean) {
    }

    @Override
    public void perLoginError(String errorMsg) {
        hideLoadingDialog();
        showTipDialog(errorMsg);
    }

    @Override
    public void getTicketSuccess(String username, String uid) {
        // Only the username reaches the hook; the uid is dropped here.
        onGetTicketSuccess(username);
    }

    @Override
    public void getTicketError(String msg) {
        hideLoadingDialog();
        showTipDialog(msg);
    }

    @Override
    public void loginClientSuccess(String ticket, String uid, String op) {
        // The first dialog is hidden and getUserInfo at once opens a new one with a different
        // message.
        hideLoadingDialog();
        getUserInfo(ticket, op);
    }

    @Override
    public void loginOtherPlace(String ticket) {
        hideLoadingDialog();
        loginDelegate.showOtherPlaceLoginDialog(ticket, null);
    }

    /**
     * 登录完成：关闭所在的登录页，并通知其它登录页关闭
     */
    @Override
    public void handleInfo() {
        // The hook runs before finish(), so a subclass can still use its activity there. Both
        // events are posted even when getActivity() is null, so any other open login pages are
        // told to close.
        hideLoadingDialog();
        onGetUserInfoSuccess();
        if (getActivity() != null) {
            getActivity().finish();
        }
        EventManager.getDefault().nodifyObservers(new ModifyPasswordEvent(), null);
        EventManager.getDefault().nodifyObservers(new FinishLoginActivityEvent(), null);
    }

    @Override
    public void handleErrorInfo(String flag, String msg) {
        // An invalid-login flag is shown in a tip dialog as "flag message". Every other flag goes
        // to HandleErrorUtils with the activity, which may be null after detach.
        if (HandleErrorUtils.FLAG_LOGIN_INVALID.equals(flag)) {
            hideLoadingDialog();
            showTipDialog(flag + " " + msg);
        } else {
            HandleErrorUtils.handleErrorResult(flag, msg, getActivity());
            hideLoadingDialog();
        }
    }

    @Override
    public void error(int errorCode) {
        // The numeric code is turned into a message by HandleErrorUtils and shown as a toast.
        hideLoadingDialog();
        HandleErrorUtils.showErrorToast(errorCode);
    }
}
