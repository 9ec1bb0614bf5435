/*
 * Holds the login page config from the server in an eager singleton and answers questions about
 * it. Before setIsNeedLoginBean is called, or after it is called with null, every getter returns a
 * fixed default; once a bean is set, values come straight from it with no further defaulting.
 * Flags count as true only when the field equals the string "1".
 */
package cn.v6.garnetro.v6library.utils;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.bean.IsNeedLoginBean;

/**
 * 服务端下发的登录页配置（是否强制登录、登录页样式、背景视频、注册礼、首次进房推荐）。
 * 取到配置前按默认处理：不强制登录，旧版登录页。
 */
public class IsNeedLoginManager {

    private static final IsNeedLoginManager INSTANCE = new IsNeedLoginManager();

    /**
     * Null until the config arrives; replaced whole on each set.
     */
    private IsNeedLoginBean bean;

    private IsNeedLoginManager() {
    }

    public static IsNeedLoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * 取到配置后保存
     */
    public void setIsNeedLoginBean(IsNeedLoginBean bean) {
        this.bean = bean;
    }

    public boolean isNeedLogin() {
        // Any value other than "1", including "0" or null, means false.
        return bean != null && "1".equals(bean.getNeed_login());
    }

    public boolean isNewLoginPage() {
        return bean != null && "1".equals(bean.getLogin_page());
    }

    public String getLoginType() {
        // "default" is only the no-config value; with a bean set, the bean's field is returned
        // even if empty.
        return bean == null ? "default" : bean.getLogin_type();
    }

    /**
     * 登录按钮带红包样式
     */
    public boolean isLoginIconRedPack() {
        return bean != null && "1".equals(bean.getLogin_button());
    }

    public String getGiftImg() {
        return bean == null ? "" : bean.getReggift_img();
    }

    public String getBgVideo() {
        return bean == null ? "" : bean.getBg_video();
    }

    public String getBgVideoImageUrl() {
        return bean == null ? "" : bean.getBg_video_img();
    }

    /**
     * 登录页样式："1" 为 A（默认），"2" 为 B
     */
    public String getLoginPageType() {
        return bean == null ? "1" : bean.getLogin_page_type();
    }

    /**
     * "1" 时登录页隐藏第三方登录按钮
     */
    public String getHideOtherLoginBtn() {
        return bean == null ? "" : bean.getHide_other_login_btn();
    }

    public IsNeedLoginBean.FirstEnterRoom getEnterRoom() {
        // Null when there is no config.
        return bean == null ? null : bean.getRecom_anchor();
    }

    /**
     * 有推荐的首次进入房间
     */
    public boolean canEnterRoom() {
        IsNeedLoginBean.FirstEnterRoom room = getEnterRoom();
        // Both uid and rid must be non-empty; an entry missing either counts as no recommendation.
        return room != null && !TextUtils.isEmpty(room.uid) && !TextUtils.isEmpty(room.rid);
    }
}
