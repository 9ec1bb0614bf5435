/*
 * Handles taps on session mic slots. Close and open first check login with a prompt, then ask the
 * mic list presenter to disconnect or connect that slot. Viewing a profile opens user info for the
 * uid with "3" and needs no login.
 */
package cn.v6.voicechat.activity;

import cn.v6.garnetro.v6library.utils.VoiceUserInfoUtils;
import cn.v6.voicechat.adapter.SessionMICListAadpter;
import cn.v6.voicechat.bean.MICListBean;

/**
 * 点麦位：空位上麦，有人的位看他的资料，关麦（确认之后）让他下麦。
 */
final class MICPostionListenr implements SessionMICListAadpter.MICPositionListener {

    private final SessionActivity activity;

    MICPostionListenr(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCloseClick(MICListBean data) {
        if (VoiceUserInfoUtils.isLoginWithTips(activity)) {
            activity.micListPresenter.disConnectMIC(data);
        }
    }

    @Override
    public void onOpenClick(MICListBean data) {
        if (VoiceUserInfoUtils.isLoginWithTips(activity)) {
            activity.micListPresenter.connectMIC(data);
        }
    }

    @Override
    public void onViewProfilesClick(MICListBean data, String uid) {
        activity.showUserInfo(uid, "3");
    }
}
