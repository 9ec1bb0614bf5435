/*
 * Stores a freshly fetched voice user bean in VoiceUserInfoUtils, then has the player data page
 * reload its user info.
 */
package cn.v6.voicechat.activity;

import cn.v6.garnetro.v6library.bean.VoiceUseravatarBean;
import cn.v6.garnetro.v6library.utils.VoiceUserInfoUtils;
import cn.v6.voicechat.engine.CallBack;

/**
 * 个人信息页每次回到前台取到的语聊资料：存起来并重新显示昵称、头像和声币。
 */
final class UseravatarCallback implements CallBack<VoiceUseravatarBean> {

    private final PlayerDataActivity activity;

    UseravatarCallback(PlayerDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleInfo(VoiceUseravatarBean bean) {
        // The bean is stored before loadUserInfo runs.
        VoiceUserInfoUtils.setVoiceUseravatarBean(bean);
        activity.loadUserInfo();
    }

    /**
     * Failures are ignored: nothing is shown, and the page keeps what it already displays.
     */
    @Override
    public void handleErrorInfo(String errCode, String errMsg) {
    }

    @Override
    public void error(int errMsgId) {
    }
}
