/*
 * Callback through which a third-party authorization reports one outcome: the collected login
 * data, a user cancel, or an error message.
 */
package cn.v6.garnetro.login.interfaces;

import cn.v6.garnetro.login.beans.LoginDatasBean;

/**
 * 第三方（QQ、微信、微博、一键登录）授权的结果
 */
public interface AuthorizeCallback {

    /**
     * 授权成功：loginDatasBean 交给 LoginManager.cooperateLogin 登录
     */
    void authorizeComplete(LoginDatasBean loginDatasBean);

    void authorizeCancel();

    void authorizeError(String errorMsg);
}
