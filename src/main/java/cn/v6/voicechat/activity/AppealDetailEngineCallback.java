/*
 * Applies loaded refund and appeal progress: the activity's appealDetails list is emptied and
 * refilled in place, keeping the same list object the adapter may be bound to, then the adapter is
 * told everything changed. Errors go to the shared voice error handlers.
 */
package cn.v6.voicechat.activity;

import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.voicechat.bean.ProfileAppealDetailBean;
import cn.v6.voicechat.engine.CallBack;

import java.util.List;

/**
 * 退款、申诉进度取到后整张列表换成新的。
 */
final class AppealDetailEngineCallback implements CallBack<List<ProfileAppealDetailBean>> {

    private final VoiceAppealDetailActivity activity;

    AppealDetailEngineCallback(VoiceAppealDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleInfo(List<ProfileAppealDetailBean> details) {
        activity.appealDetails.clear();
        activity.appealDetails.addAll(details);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void handleErrorInfo(String errCode, String errMsg) {
        HandleErrorUtils.handleVoiceErrorResult(errCode, errMsg, activity);
    }

    @Override
    public void error(int errMsgId) {
        HandleErrorUtils.showErrorToast(errMsgId);
    }
}
