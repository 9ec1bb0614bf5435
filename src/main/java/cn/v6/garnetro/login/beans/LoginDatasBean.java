/*
 * Carries the outcome of one third-party authorization. The four-argument constructor fixes the
 * login type and its credentials. errorMsg, the only field with a setter, is filled separately to
 * mark a failure.
 */
package cn.v6.garnetro.login.beans;

/**
 * 第三方授权得到的登录数据：type 为登录方式（wx、qqlogin、sinawb、mlogin、合作渠道名），
 * 其余为该方式的授权码或令牌；errorMsg 不为空时表示授权失败
 */
public class LoginDatasBean {

    private String type;
    private String openid;
    private String accessToken;
    private String code;
    private String errorMsg;

    /**
     * Leaves every field null; after this, setErrorMsg is the only way to give the object a value.
     */
    public LoginDatasBean() {
    }

    /**
     * The arguments are stored in the order type, openid, accessToken, code, with no checks, so
     * unused credentials can be passed as null.
     */
    public LoginDatasBean(String type, String openid, String accessToken, String code) {
        this.type = type;
        this.openid = openid;
        this.accessToken = accessToken;
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public String getOpenid() {
        return openid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
