package cn.v6.multivideo.bean;

import java.io.Serializable;

/**
 * The answer of auth-getAuthCode.php: the exchange code made for the user and the seconds it
 * stays valid.
 */
public class MultiAuthCodeBean implements Serializable {

    private String code;
    private String expire;

    public String getCode() {
        return code;
    }

    public String getExpire() {
        return expire;
    }
}
