/*
 * Reports the result of filling in the profile from the logged-in account, for two different
 * pages. Each constructor stores that page's own hideLoading as a Runnable, so the three outcomes
 * can dismiss loading the same way without knowing which page they belong to. Every outcome hides
 * loading first, then shows either the success toast or the error.
 */
package cn.v6.voicechat.activity;

import android.app.Activity;

import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.engine.CallBack;

/**
 * 用登录账号的昵称和头像完善资料的结果（声优主页与个人信息页）。
 */
final class PerfectDataCallback implements CallBack<String> {

    private final Activity activity;
    private final Runnable hideLoading;

    PerfectDataCallback(VoiceActorActivity activity) {
        this.activity = activity;
        this.hideLoading = activity::hideLoading;
    }

    PerfectDataCallback(PlayerDataActivity activity) {
        this.activity = activity;
        this.hideLoading = activity::hideLoading;
    }

    @Override
    public void handleInfo(String s) {
        hideLoading.run();
        ToastUtils.showToast(activity.getString(R.string.voice_perfect_done));
    }

    @Override
    public void handleErrorInfo(String errCode, String errMsg) {
        hideLoading.run();
        HandleErrorUtils.handleVoiceErrorResult(errCode, errMsg, activity);
    }

    @Override
    public void error(int errMsgId) {
        hideLoading.run();
        HandleErrorUtils.showErrorToast(errMsgId);
    }
}
