/*
 * Results of ForgetManager's code sending and username lookup. Network failures arrive as an error
 * code, and server refusals arrive as a flag with a message.
 */
package cn.v6.garnetro.login.interfaces;

import cn.v6.garnetro.login.beans.VerifyInfo;

/**
 * ForgetManager 的回调：找回用户名
 */
public interface ForgetCallback {

    void error(int errorCode);

    void handleErrorInfo(String flag, String msg);

    void getVerifyCodeSuccess(String msg);

    void getVerifyCodeSuccess(VerifyInfo verifyInfo);

    /**
     * 找到的用户名（JSON 数组，UserNameBean）
     */
    void findUsernameSucceed(String usernames);
}
