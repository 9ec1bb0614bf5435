/*
 * Supplies user profiles to RongIM on request, as a single shared instance created lazily by
 * getInstance. getUserInfo never answers directly: it starts a network lookup through
 * SimpleUserInfoEngine, whose outcome is handed to a UserInfoCallback tied to this provider.
 */
package cn.v6.voicechat.rongcloud.provider;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.voicechat.VoiceChat;
import cn.v6.voicechat.engine.SimpleUserInfoEngine;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * 自定义用户信息提供者
 */
public class CustomUserInfoProvider implements RongIM.UserInfoProvider {
    /**
     * Stays null until the first getInstance call creates it.
     */
    private static CustomUserInfoProvider instance = null;

    private CustomUserInfoProvider() {

    }

    public static CustomUserInfoProvider getInstance() {
        if (instance == null) {
            // The lock is taken on VoiceChat.class, and the second null check inside it stops two
            // racing threads from each creating an instance.
            synchronized (VoiceChat.class) {
                if (instance == null) {
                    instance = new CustomUserInfoProvider();
                }
            }
        }

        return instance;
    }

    @Override
    public UserInfo getUserInfo(String userId) {
        // A new engine and callback are made for every request, so concurrent lookups do not share
        // state.
        SimpleUserInfoEngine engine = new SimpleUserInfoEngine(new UserInfoCallback(this));
        //请求网络数据,结果异步返回
        String encpass = Provider.readEncpass(ContextHolder.getContext());
        // The lookup is authorised with the logged-in user's id and stored encpass, and asks for
        // the profile of userId.
        engine.getInfo(UserInfoUtils.getLoginUID(), encpass, userId);
        // Returning null tells RongIM that no profile is available yet.
        return null;
    }
}
