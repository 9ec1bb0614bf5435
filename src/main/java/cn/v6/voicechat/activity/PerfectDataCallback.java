package cn.v6.voicechat.activity;

import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.engine.CallBack;

/**
 * 用登录账号的昵称和头像完善资料的结果。
 */
final class PerfectDataCallback implements CallBack<String> {

    private final VoiceActorActivity activity;

    PerfectDataCallback(VoiceActorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleInfo(String s) {
        activity.hideLoading();
        ToastUtils.showToast(activity.getString(R.string.voice_perfect_done));
    }

    @Override
    public void handleErrorInfo(String errCode, String errMsg) {
        activity.hideLoading();
        HandleErrorUtils.handleVoiceErrorResult(errCode, errMsg, activity);
    }

    @Override
    public void error(int errMsgId) {
        activity.hideLoading();
        HandleErrorUtils.showErrorToast(errMsgId);
    }
}
