/*
 * Both dialog buttons finish the settings page, so the dialog offers no way to stay and keep
 * editing while review is pending.
 */
package cn.v6.voicechat.activity;

import cn.v6.garnetro.v6library.utils.DialogUtils;

/**
 * 玩法介绍还在审核中：确认后离开设置页。
 */
final class ReviewPendingDialogListener implements DialogUtils.DialogListener {

    private final VoicePlaySettingActivity activity;

    ReviewPendingDialogListener(VoicePlaySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void positive(int id) {
        activity.finish();
    }

    @Override
    public void negative(int id) {
        activity.finish();
    }
}
