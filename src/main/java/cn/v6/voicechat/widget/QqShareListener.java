/*
 * Shows a toast for each outcome the QQ SDK reports for a share. Success and cancel use fixed
 * texts from VoiceSharePage, while an error shows the SDK's own errorMessage.
 */
package cn.v6.voicechat.widget;

import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ 分享的结果提示。
 */
final class QqShareListener implements IUiListener {

    private final VoiceSharePage page;

    QqShareListener(VoiceSharePage page) {
        this.page = page;
    }

    @Override
    public void onComplete(Object o) {
        ToastUtils.showToast(VoiceSharePage.SHARE_SUSSEED);
    }

    @Override
    public void onError(UiError uiError) {
        ToastUtils.showToast(uiError.errorMessage);
    }

    @Override
    public void onCancel() {
        ToastUtils.showToast(VoiceSharePage.SHARE_CANCELED);
    }
}
