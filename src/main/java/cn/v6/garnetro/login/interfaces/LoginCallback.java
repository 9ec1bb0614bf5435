/*
 * Receives LoginManager's step results in order: ticket, then loginClient for the encpass, then
 * user info. Each step can end in a server refusal (getTicketError or handleErrorInfo) or a
 * network failure (error). The two default methods let a page ignore statistics and multi-account
 * selection.
 */
package cn.v6.garnetro.login.interfaces;

import java.util.List;

import cn.v6.garnetro.login.beans.GtParamsBean;
import cn.v6.garnetro.login.beans.SMSLoginBean;

/**
 * LoginManager 的回调：取票据、登录客户端、取用户资料各步的结果
 */
public interface LoginCallback {

    /**
     * 显示进度：1 准备授权，2 正在登录，3 验证通过
     */
    void showLoading(int loadingType);

    void hideLoading();

    /**
     * 取票据前的检查通过（需要验证时带验证参数）
     */
    void perLoginSuccess(int nextStatus, GtParamsBean gtParamsBean);

    void perLoginError(String errorMsg);

    /**
     * 用户名密码换到了票据
     */
    void getTicketSuccess(String username, String uid);

    /**
     * 取票据失败，msg 为服务端的提示
     */
    void getTicketError(String msg);

    /**
     * 票据换到了登录凭证（encpass）：ticket 为登录凭证，op 为登录方式
     */
    void loginClientSuccess(String ticket, String uid, String op);

    /**
     * 账号在别处登录，需要短信验证
     */
    void loginOtherPlace(String ticket);

    /**
     * 用户资料已取到并保存，登录完成
     */
    void handleInfo();

    /**
     * A server refusal at the loginClient or user-info step, or an empty encpass. The flag is the
     * server's code, but the other-place flag goes to loginOtherPlace instead.
     */
    void handleErrorInfo(String flag, String msg);

    /**
     * 网络等错误，见 HandleErrorUtils.showErrorToast
     */
    void error(int errorCode);

    /**
     * 登录结果（统计用）
     */
    default void loginResult(boolean isSuccess, String loginType, String msg) {
    }

    /**
     * 一个手机号下有多个账号：交给页面让用户选择
     */
    default void handleOneKeyLoginSelectAccount(List<SMSLoginBean.LoginAccountUserBean> userList, String isViewSelect,
                                                String sign, String mobileCode) {
    }
}
