/*
 * Handles the result of submitting a review. On success it toasts the server message, sets
 * RESULT_OK and finishes the review activity. Server errors go to the voice error handler with the
 * activity as context, and request failures toast the given message id.
 */
package cn.v6.voicechat.activity;

import android.app.Activity;

import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.voicechat.engine.CallBack;

/**
 * 评价提交成功：提示后带 RESULT_OK 关闭评价页（订单页、会话页据此刷新订单）。
 */
final class AddCommentCallback implements CallBack<String> {

    private final AddProfileCommentActivity activity;

    AddCommentCallback(AddProfileCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleInfo(String msg) {
        ToastUtils.showToast(msg);
        // Set before finish so the calling screen's onActivityResult receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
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
