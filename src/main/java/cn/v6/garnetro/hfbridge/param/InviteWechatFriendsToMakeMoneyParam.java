package cn.v6.garnetro.hfbridge.param;

import com.huafang.web.core.bridge.param.HBridgeParam;

/**
 * inviteWechatFriendsToMakeMoney: the invite code and the picture shared to WeChat friends.
 */
public class InviteWechatFriendsToMakeMoneyParam extends HBridgeParam {

    private String inviteCode;
    private String backgroundImage;
    private String preCache;

    public String getInviteCode() {
        return inviteCode;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getPreCache() {
        return preCache;
    }
}
