/*
 * Receives RegisterManager's results: the username check or registration, then loginClient turning
 * the ticket into an encpass, plus the result of sending a code. Network failures arrive through
 * error.
 */
package cn.v6.garnetro.login.interfaces;

/**
 * RegisterManager 的回调
 */
public interface RegisterCallback {

    /**
     * 用户名检查（isRegister 为 false）或注册前检查通过
     */
    void perRegisterSuccess(boolean isRegister);

    void perRegisterError(String errorMsg);

    /**
     * 注册成功，拿到票据
     */
    void getTicketSuccess(String alias, String uid);

    void getTicketError(String errorMsg);

    /**
     * 票据换到了登录凭证
     */
    void loginClientSuccess(String ticket, String uid, String op);

    void loginOtherPlace(String ticket);

    void handleErrorInfo(String flag, String errorMsg);

    void error(int errorCode);

    /**
     * 验证码已发出，msg 为服务端的提示
     */
    void getAuthCodeSuccess(String msg);

    /**
     * RegisterManager calls this with true and "register" after loginClient succeeds.
     */
    default void loginResult(boolean isSuccess, String loginType, String registerType) {
    }
}
