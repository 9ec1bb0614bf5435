package cn.v6.garnetro.v6library.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;

/**
 * 登录用户：登录时保存（内存 + Provider 中的资料），退出登录时清除。
 * 有票据（encpass）且有用户资料才算已登录；应用重启后从 Provider 恢复资料。
 */
public class UserInfoUtils {

    private static UserBean sUserBean;
    private static MultiUserBean sMultiUserBean;

    private UserInfoUtils() {
    }

    /**
     * 登录成功或资料刷新后保存登录用户
     */
    public static synchronized void setUserBean(UserBean userBean) {
        sUserBean = userBean;
        Context context = ContextHolder.getContext();
        if (userBean == null) {
            Provider.writeUserInfo(context, "");
            return;
        }
        Provider.writeId(context, userBean.getId());
        Provider.writeUserInfo(context, new Gson().toJson(userBean));
    }

    public static synchronized UserBean getUserBean() {
        if (sUserBean == null && !TextUtils.isEmpty(Provider.readEncpass())) {
            String json = Provider.readUserInfo(ContextHolder.getContext());
            if (!TextUtils.isEmpty(json)) {
                try {
                    sUserBean = new Gson().fromJson(json, UserBean.class);
                } catch (JsonSyntaxException e) {
                    LogUtils.e("UserInfoUtils", "restore user: " + e.getMessage());
                }
            }
        }
        return sUserBean;
    }

    public static UserBean getLoginUserBean() {
        return isLogin() ? getUserBean() : null;
    }

    /**
     * 退出登录时清除内存中的登录用户
     */
    public static synchronized void clearUserBean() {
        sUserBean = null;
        sMultiUserBean = null;
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(Provider.readEncpass()) && getUserBean() != null;
    }

    /**
     * 未登录时打开登录页
     */
    public static boolean isLoginWithTips() {
        if (isLogin()) {
            return true;
        }
        IntentUtils.gotoLogin();
        return false;
    }

    public static boolean isLoginWithTips(Activity activity) {
        if (isLogin()) {
            return true;
        }
        if (activity == null) {
            IntentUtils.gotoLogin();
        } else {
            IntentUtils.gotoLogin(activity);
        }
        return false;
    }

    /**
     * 登录用户的 uid，未登录为空串
     */
    public static String getLoginUID() {
        UserBean userBean = getLoginUserBean();
        return userBean == null || userBean.getId() == null ? "" : userBean.getId();
    }

    public static String getLoginRid() {
        UserBean userBean = getLoginUserBean();
        return userBean == null || userBean.getRid() == null ? "" : userBean.getRid();
    }

    /**
     * 登录用户的 uid；未登录时为本机的游客 id
     */
    public static String getUidWithVisitorId() {
        if (isLogin()) {
            return getLoginUID();
        }
        return Provider.readVisitorId(ContextHolder.getContext());
    }

    public static long getLoginUserCoin6() {
        UserBean userBean = getLoginUserBean();
        return userBean == null ? 0L : CharacterUtils.convertToLong(userBean.getCoin6());
    }

    public static long getLoginUserZuan6() {
        UserBean userBean = getLoginUserBean();
        return userBean == null ? 0L : CharacterUtils.convertToLong(userBean.getZuan6());
    }

    public static boolean checkLoginUserIsAnchor() {
        UserBean userBean = getLoginUserBean();
        return userBean != null && userBean.getIsAnchor() == 1;
    }

    /**
     * 注册 7 天内的新用户
     */
    public static boolean isNewUser7() {
        UserBean userBean = getLoginUserBean();
        return userBean != null && "1".equals(userBean.getIsNewUser7());
    }

    /**
     * 登录用户是视频聊天的接待方
     */
    public static boolean isVideoChatWaiter() {
        UserBean userBean = getLoginUserBean();
        return userBean != null && "1".equals(userBean.getIsVideoChatWaiter());
    }

    public static MultiUserBean getMultiUserBean() {
        return sMultiUserBean;
    }

    public static void setMultiUserBean(MultiUserBean multiUserBean) {
        sMultiUserBean = multiUserBean;
    }
}
