/*
 * Reacts to each stage of registration for the register activity. A pre-register success shows
 * progress, a ticket marks the last login type as register, and a client login stores the
 * credential and fetches the user profile. The activity finishes once that profile is saved. Every
 * failure path first dismisses the progress dialog, then shows the message as a toast or routes
 * the numeric code to the activity's register-error handler.
 */
package cn.v6.garnetro.login;

import cn.v6.garnetro.login.manager.LastLoginHandle;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.engine.UserInfoEngine;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 注册的结果: 注册成功后用登录凭证取回用户资料, 登录完成关闭注册页; 失败时收起进度并提示
 */
class RegisterCallback implements cn.v6.garnetro.login.interfaces.RegisterCallback {

    private final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void perRegisterSuccess(boolean isRegister) {
        if (isRegister) {
            // Progress is shown only when isRegister is true; false leaves the screen as it is.
            RegisterActivity.showProgressDialog(activity, R.string.authorization_success_register);
        }
    }

    @Override
    public void perRegisterError(String errorMsg) {
        RegisterActivity.dismissProgressDialog(activity);
        ToastUtils.showToast(errorMsg);
    }

    @Override
    public void getTicketSuccess(String alias, String uid) {
        LastLoginHandle.Companion.getInstance().setLoginType("register");
    }

    @Override
    public void getTicketError(String errorMsg) {
        RegisterActivity.dismissProgressDialog(activity);
        ToastUtils.showToast(errorMsg);
    }

    @Override
    public void loginClientSuccess(String ticket, String uid, String op) {
        // The credential is written before the profile request, which is then sent with the same
        // ticket and uid.
        Provider.writeEncpass(activity, ticket);
        new UserInfoEngine(new UserInfoEngine.CallBack() {
            @Override
            public void handleInfo(UserBean userBean) {
                UserInfoUtils.setUserBean(userBean);
                RegisterActivity.dismissProgressDialog(activity);
                activity.finish();
            }

            @Override
            public void error(int errorCode) {
                // Profile errors reuse this callback's own handlers, so they also dismiss the
                // progress dialog and go through handleRegisterError.
                RegisterCallback.this.error(errorCode);
            }

            @Override
            public void handleErrorInfo(String flag, String msg) {
                RegisterCallback.this.handleErrorInfo(flag, msg);
            }
        }).getUserInfo(ticket, uid);
    }

    @Override
    public void loginOtherPlace(String ticket) {
        RegisterActivity.dismissProgressDialog(activity);
        ToastUtils.showToast(R.string.authorization_login_other_place);
    }

    @Override
    public void handleErrorInfo(String flag, String errorMsg) {
        RegisterActivity.dismissProgressDialog(activity);
        // The flag string is converted to an int so that server flags share the numeric handling
        // used by error(int).
        RegisterActivity.handleRegisterError(activity, CharacterUtils.convertToInt(flag));
    }

    @Override
    public void error(int errorCode) {
        RegisterActivity.dismissProgressDialog(activity);
        RegisterActivity.handleRegisterError(activity, errorCode);
    }

    @Override
    public void getAuthCodeSuccess(String msg) {
        ToastUtils.showToast(msg);
    }
}
