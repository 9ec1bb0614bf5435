package cn.v6.garnetro.v6library.utils;

import android.app.Activity;
import android.text.TextUtils;

import cn.v6.garnetro.v6library.bean.VoiceUseravatarBean;

/**
 * 语音陪聊的登录用户：六房登录后取到的陪聊资料
 */
public class VoiceUserInfoUtils {

    /**
     * 陪聊登录失败的原因
     */
    public enum VoiceLoginError {
        NONE,
        USERINFO_ERROR
    }

    private static VoiceUseravatarBean sVoiceUserBean;
    private static VoiceLoginError sVoiceLoginError = VoiceLoginError.NONE;

    private VoiceUserInfoUtils() {
    }

    public static void setVoiceUseravatarBean(VoiceUseravatarBean bean) {
        sVoiceUserBean = bean;
        if (bean != null) {
            sVoiceLoginError = VoiceLoginError.NONE;
        }
    }

    public static VoiceUseravatarBean getVoiceUserBean() {
        return sVoiceUserBean;
    }

    public static void setVoiceLoginError(VoiceLoginError error) {
        sVoiceLoginError = error;
        sVoiceUserBean = null;
        LogUtils.eToFile("VoiceUserInfoUtils", "voice login error: " + error);
    }

    public static boolean isLogin() {
        return UserInfoUtils.isLogin() && sVoiceUserBean != null && sVoiceLoginError == VoiceLoginError.NONE;
    }

    public static boolean isLoginWithTips(Activity activity) {
        return UserInfoUtils.isLoginWithTips(activity) && sVoiceUserBean != null;
    }

    /**
     * 陪聊 id，未登录为空串
     */
    public static String getLoginSid() {
        return sVoiceUserBean == null || sVoiceUserBean.getSid() == null ? "" : sVoiceUserBean.getSid();
    }

    /**
     * 是否是认证的陪聊（ga 为 1）
     */
    public static boolean isActor() {
        return sVoiceUserBean != null && "1".equals(sVoiceUserBean.getGa());
    }

    /**
     * 头像与昵称是否都已填写
     */
    public static boolean isPerfectInfo() {
        return sVoiceUserBean != null && !TextUtils.isEmpty(sVoiceUserBean.getAvatar())
                && !TextUtils.isEmpty(sVoiceUserBean.getAlias());
    }

    /**
     * 余额变化后更新声币
     */
    public static void updataVoiceCoin(String shengcoin) {
        if (sVoiceUserBean != null) {
            sVoiceUserBean.setShengcoin(shengcoin);
        }
    }
}
