/*
 * Holds the reminder flag and the page address, with getters and setters so it can be filled by
 * hand or by parsing; Serializable lets it be passed in an Intent or Bundle extra.
 */
package cn.v6.garnetro.login.beans;

import java.io.Serializable;

/**
 * 当前用户是否要提示绑定手机: is_remind 为 "0" 时不提示, h5_url 为绑定页
 */
public class UserBindPhoneStateBean implements Serializable {

    /**
     * "0" 不提示
     */
    private String is_remind;
    /**
     * 绑定手机的 H5 页
     */
    private String h5_url;

    /**
     * Returns the raw string; a null value is not equal to "0".
     */
    public String getIs_remind() {
        return is_remind;
    }

    public void setIs_remind(String is_remind) {
        this.is_remind = is_remind;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }
}
