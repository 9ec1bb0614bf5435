/*
 * Serves two kinds of request with one callback and tells them apart only by whether
 * progressLayout is visible.
 */
package cn.v6.voicechat.activity;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.engine.CallBack;

/**
 * 完善资料页的结果：保存中（进度条显示时）收到的是保存结果，成功后关闭页面；
 * 否则收到的是刚上传的头像地址，显示出来并记在头像的 tag 上，保存时读取。
 */
final class PerfectDataViewCallback implements CallBack<String> {

    private final VoicePerfectDataActivity activity;

    PerfectDataViewCallback(VoicePerfectDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleInfo(String content) {
        // This check is the only thing that separates a save result from an avatar upload result,
        // so the progress layout must be shown before a save starts and be hidden at other times.
        if (activity.progressLayout.getVisibility() == View.VISIBLE) {
            activity.progressLayout.setVisibility(View.GONE);
            ToastUtils.showToast(activity.getString(R.string.voice_perfect_done));
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            activity.headPhoto.setImageURI(Uri.parse(content));
            // The tag keeps the uploaded address for the save step to read; setImageURI only
            // displays it.
            activity.headPhoto.setTag(content);
        }
    }

    @Override
    public void handleErrorInfo(String errCode, String errMsg) {
        // A failure of either request hides the progress layout, which also clears the saving
        // state that handleInfo checks.
        activity.progressLayout.setVisibility(View.GONE);
        HandleErrorUtils.handleVoiceErrorResult(errCode, errMsg, activity);
    }

    @Override
    public void error(int errMsgId) {
        activity.progressLayout.setVisibility(View.GONE);
        HandleErrorUtils.showErrorToast(errMsgId);
    }
}
