/*
 * Plain stand-in for the push SDK binding: the device is not registered with any push service. It keeps
 * the account the pushes would be bound to, so that logging out unbinds only that account.
 */
package cn.v6.push.utils;

import android.content.Context;

import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 推送的开关与账号绑定：登录后绑定到当前账号，退出登录解绑，青少年模式下暂停
 */
public class PushOperateUtils {

    private static final String TAG = "PushOperateUtils";

    private final Context context;
    private String boundUid;

    public PushOperateUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public void init() {
        LogUtils.d(TAG, "init push on " + context.getPackageName());
        changePush();
    }

    /**
     * 账号变了：推送绑定到当前登录的账号（未登录不绑定）
     */
    public void changePush() {
        boundUid = UserInfoUtils.isLogin() ? UserInfoUtils.getLoginUID() : null;
        LogUtils.d(TAG, "changePush uid = " + boundUid);
    }

    /**
     * 退出登录：解除该账号的绑定
     */
    public void changePushLogOut(String uid) {
        if (uid != null && uid.equals(boundUid)) {
            LogUtils.d(TAG, "unbind uid = " + uid);
            boundUid = null;
        }
    }

    public void pausePush() {
        LogUtils.d(TAG, "pausePush");
    }

    public void resumePush() {
        LogUtils.d(TAG, "resumePush");
    }

    public void destory() {
        boundUid = null;
    }
}
