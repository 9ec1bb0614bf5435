package cn.v6.garnetro.v6library.v6router.service.quicklogin;

/**
 * 一键登录的结果
 */
public interface QuickLoginCallBack {

    void onLoginSuccess();

    void onLoginFail();
}
