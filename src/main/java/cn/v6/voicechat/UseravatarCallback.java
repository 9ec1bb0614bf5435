/*
 * Routes the voice user info response to static InitVoiceManager hooks. A loaded bean goes to
 * onUseravatarLoaded, while server errors and request failures both go to retryOrReportError with
 * their codes and messages dropped.
 */
package cn.v6.voicechat;

import cn.v6.garnetro.v6library.bean.VoiceUseravatarBean;
import cn.v6.voicechat.engine.CallBack;

/**
 * 语聊用户信息（yl-profile-useravatar.php）的回调：成功时更新状态并登记推送，失败时重试。
 */
final class UseravatarCallback implements CallBack<VoiceUseravatarBean> {

    private final InitVoiceManager manager;

    UseravatarCallback(InitVoiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleInfo(VoiceUseravatarBean bean) {
        InitVoiceManager.onUseravatarLoaded(manager, bean);
    }

    @Override
    public void handleErrorInfo(String errCode, String errMsg) {
        InitVoiceManager.retryOrReportError(manager);
    }

    @Override
    public void error(int errMsgId) {
        InitVoiceManager.retryOrReportError(manager);
    }
}
