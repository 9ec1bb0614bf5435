/*
 * Receives one user's info from the voice-chat server and writes it into the IM kit's user-info
 * cache, which the kit then uses for names and avatars. Failures are only logged.
 */
package cn.v6.voicechat.rongcloud.provider;

import android.net.Uri;
import android.text.TextUtils;

import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.voicechat.bean.SimpleUserInfoBean;
import cn.v6.voicechat.engine.CallBack;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * 取到的用户信息放进 IM 的用户信息缓存，会话与会话列表随之显示昵称和头像。
 */
final class UserInfoCallback implements CallBack<SimpleUserInfoBean> {

    private final CustomUserInfoProvider provider;

    UserInfoCallback(CustomUserInfoProvider provider) {
        this.provider = provider;
    }

    @Override
    public void handleInfo(SimpleUserInfoBean bean) {
        // Without a sid there is no user id to key the cache entry, so nothing is written.
        if (bean == null || TextUtils.isEmpty(bean.getSid())) {
            return;
        }
        // An empty avatar becomes a null Uri instead of a Uri parsed from an empty string.
        Uri avatar = TextUtils.isEmpty(bean.getAvatar()) ? null : Uri.parse(bean.getAvatar());
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(bean.getSid(), bean.getAlias(), avatar));
    }

    @Override
    public void handleErrorInfo(String errCode, String errMsg) {
        // On server or network errors the cache is left untouched.
        LogUtils.e("CustomUserInfoProvider", errCode + ": " + errMsg);
    }

    @Override
    public void error(int errMsgId) {
        LogUtils.e("CustomUserInfoProvider", "error " + errMsgId);
    }
}
