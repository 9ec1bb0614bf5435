/*
 * Static setup that registers the custom user-info provider with the IM kit. The true flag asks
 * the kit to cache the info it gets back.
 */
package cn.v6.voicechat.rongcloud;

import android.content.Context;

import cn.v6.voicechat.rongcloud.provider.CustomUserInfoProvider;

import io.rong.imkit.RongIM;

/**
 * 语聊 IM 的其余监听：会话里的用户信息（昵称、头像）由语聊服务器提供。
 */
public class RoundClundListenerList {

    /**
     * Only static use; never instantiated.
     */
    private RoundClundListenerList() {
    }

    public static void init(Context context) {
        RongIM.setUserInfoProvider(CustomUserInfoProvider.getInstance(), true);
    }
}
