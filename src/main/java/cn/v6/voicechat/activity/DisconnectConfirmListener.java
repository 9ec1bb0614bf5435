/*
 * On confirm, asks the mic list presenter to disconnect the activity's receptionBean, or skips the
 * call when no presenter is set; cancel changes nothing.
 */
package cn.v6.voicechat.activity;

import cn.v6.garnetro.v6library.utils.DialogUtils;

/**
 * 确认关闭接待位的麦：让接待位上的人下麦；取消则什么也不做。
 */
final class DisconnectConfirmListener implements DialogUtils.DialogListener {

    private final SessionActivity activity;

    DisconnectConfirmListener(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void positive(int id) {
        if (activity.micListPresenter != null) {
            // receptionBean is read at confirm time, not when the dialog was built.
            activity.micListPresenter.disConnectMIC(activity.receptionBean);
        }
    }

    @Override
    public void negative(int id) {
        // 取消：接待位保持不变
    }
}
