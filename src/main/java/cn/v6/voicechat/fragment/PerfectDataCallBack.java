/*
 * Ends the home page's quick profile save. Every outcome hides the progress dialog first; success
 * then shows a done toast, and failures go to the shared error helpers.
 */
package cn.v6.voicechat.fragment;

import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.engine.CallBack;

/**
 * 首页提示框里“直接完善”的结果：收起进度框，成功时提示已完善。
 */
final class PerfectDataCallBack implements CallBack<String> {

    private final VoiceChatHomeFragment fragment;

    PerfectDataCallBack(VoiceChatHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleInfo(String s) {
        fragment.hideProgress();
        ToastUtils.showToast(fragment.getString(R.string.voice_perfect_done));
    }

    @Override
    public void handleErrorInfo(String errCode, String errMsg) {
        fragment.hideProgress();
        // Server failures keep their code and message and are shown against the hosting activity.
        HandleErrorUtils.handleVoiceErrorResult(errCode, errMsg, fragment.getActivity());
    }

    @Override
    public void error(int errMsgId) {
        fragment.hideProgress();
        HandleErrorUtils.showErrorToast(errMsgId);
    }
}
