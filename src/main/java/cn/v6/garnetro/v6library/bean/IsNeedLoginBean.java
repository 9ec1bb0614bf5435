/*
 * Holds login-related settings as strings: whether and how login is shown, guide and button
 * values, a registration image, background video values, page and icon types, and a nested
 * FirstEnterRoom with uid and rid. getLogin_type, getLogin_button and getReggift_img substitute
 * defaults so callers need not null-check them. getLogin_page_type returns "1" until that field is
 * changed, and every other getter returns its raw field, which may be null.
 */
package cn.v6.garnetro.v6library.bean;

import android.text.TextUtils;

public class IsNeedLoginBean {

    private String login_type;

    private String need_login;

    private String login_page;

    //新手引导
    private String newuser_guide;
    private String login_button;

    //注册有礼 图片URL
    private String reggift_img;

    private FirstEnterRoom recom_anchor;

    //视频播放相关
    private String bg_video;
    private String bg_video_md5;
    private String bg_video_img;

    /**
     * Starts as "1", so getLogin_page_type returns "1" until a setter or deserializer replaces it,
     * possibly with null.
     */
    private String login_page_type = "1";

    private String app_icon_type;

    private String hide_other_login_btn;

    /**
     * Both null and "" map to "default"; for example, a login_type of "" returns "default", while
     * " " is non-empty and is returned unchanged.
     */
    public String getLogin_type() {
        return TextUtils.isEmpty(login_type) ? "default" : login_type;
    }


    /**
     * Prints the raw fields, so login_type appears as null or empty here rather than as the
     * "default" the getter reports; recom_anchor is not printed, and login_page_type appears under
     * the label loginPageType.
     */
    @Override
    public String toString() {
        return "IsNeedLoginBean{" +
                "need_login='" + need_login + '\'' +
                ", login_page='" + login_page + '\'' +
                ", newuser_guide='" + newuser_guide + '\'' +
                ", login_button='" + login_button + '\'' +
                ", reggift_img='" + reggift_img + '\'' +
                ", login_type='" + login_type + '\'' +
                ", bg_video='" + bg_video + '\'' +
                ", bg_video_md5='" + bg_video_md5 + '\'' +
                ", bg_video_img='" + bg_video_img + '\'' +
                ", loginPageType='" + login_page_type + '\'' +
                ", app_icon_type='" + app_icon_type + '\'' +
                ", hide_other_login_btn='" + hide_other_login_btn + '\'' +
                '}';
    }

    public String getApp_icon_type() {
        return app_icon_type;
    }

    public String getBg_video() {
        return bg_video;
    }

    public String getBg_video_img() {
        return bg_video_img;
    }

    public String getBg_video_md5() {
        return bg_video_md5;
    }

    public String getHide_other_login_btn() {
        return hide_other_login_btn;
    }

    public String getLogin_button() {
        // Only null is replaced by ""; any other value, the empty string included, is returned as
        // is, so the result is never null.
        return login_button == null ? "" : login_button;
    }

    public String getLogin_page() {
        return login_page;
    }

    public String getLogin_page_type() {
        return login_page_type;
    }

    public String getNeed_login() {
        return need_login;
    }

    public String getNewuser_guide() {
        return newuser_guide;
    }

    /**
     * 首次进入房间所需要的参数
     */
    public FirstEnterRoom getRecom_anchor() {
        // Returned as stored and null until assigned, so callers check it before reading uid or
        // rid.
        return recom_anchor;
    }

    public String getReggift_img() {
        // Uses the same null-to-empty rule as getLogin_button, so the result is never null.
        return reggift_img == null ? "" : reggift_img;
    }

    public void setApp_icon_type(String app_icon_type) {
        this.app_icon_type = app_icon_type;
    }

    public void setBg_video(String bg_video) {
        this.bg_video = bg_video;
    }

    public void setBg_video_img(String bg_video_img) {
        this.bg_video_img = bg_video_img;
    }

    public void setBg_video_md5(String bg_video_md5) {
        this.bg_video_md5 = bg_video_md5;
    }

    public void setHide_other_login_btn(String hide_other_login_btn) {
        this.hide_other_login_btn = hide_other_login_btn;
    }

    public void setLogin_button(String login_button) {
        this.login_button = login_button;
    }

    public void setLogin_page(String login_page) {
        this.login_page = login_page;
    }

    public void setLogin_page_type(String login_page_type) {
        this.login_page_type = login_page_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setNeed_login(String need_login) {
        this.need_login = need_login;
    }

    public void setNewuser_guide(String newuser_guide) {
        this.newuser_guide = newuser_guide;
    }

    public void setReggift_img(String reggift_img) {
        this.reggift_img = reggift_img;
    }

    /**
     * 首次进入房间所需要的参数
     */
    public static class FirstEnterRoom {
        /**
         * Plain public fields with no defaults; both stay null unless assigned.
         */
        public String uid;
        public String rid;

    }
}
