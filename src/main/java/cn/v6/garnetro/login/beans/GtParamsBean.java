/*
 * Holds three human-verification values that have no setters and no filling constructor, so they
 * stay null unless a reflective JSON mapper fills them.
 */
package cn.v6.garnetro.login.beans;

/**
 * 登录前的人机验证参数（服务端要求验证时随检查结果下发）
 */
public class GtParamsBean {

    private String gt;
    private String challenge;
    /**
     * Kept as a String rather than a boolean, so callers compare it as text.
     */
    private String success;

    public String getGt() {
        return gt;
    }

    public String getChallenge() {
        return challenge;
    }

    public String getSuccess() {
        return success;
    }
}
