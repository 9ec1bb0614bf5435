/*
 * Two shared flags that callers set and read to tell whether the login page or the login dialog is
 * already open.
 */
package cn.v6.garnetro.v6library.utils;

/**
 * 登录页或登录弹窗是否正在显示，避免重复打开
 */
public class LoginPageTag {

    public static boolean haveShowLoginPage = false;

    public static boolean haveShowLoginDialog = false;

    private LoginPageTag() {
    }
}
