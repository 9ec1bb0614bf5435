/*
 * Holds three string switches for the login page; with no setters, the values come only from
 * reflective parsing and are null otherwise.
 */
package cn.v6.garnetro.login.beans;

/**
 * 登录页游客入口的配置：visitorBtnType 为 "2" 时游客入口替代顶部关闭按钮；isHideVisitoryLogin、
 * hide_other_login_btn 为 "1" 时隐藏游客入口、第三方登录按钮
 */
public class IsHideVisitorLoginBean {

    private String visitorBtnType;
    private String isHideVisitoryLogin;
    private String hide_other_login_btn;

    /**
     * Returns the raw string; a null value equals neither "1" nor "2".
     */
    public String getVisitorBtnType() {
        return visitorBtnType;
    }

    public String getIsHideVisitoryLogin() {
        return isHideVisitoryLogin;
    }

    public String getHide_other_login_btn() {
        return hide_other_login_btn;
    }
}
