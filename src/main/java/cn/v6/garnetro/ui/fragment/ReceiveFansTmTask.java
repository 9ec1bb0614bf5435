/*
 * On the UI thread, logs a new fans time and reloads the fans dialog if it exists and is showing;
 * a hidden or missing dialog is left alone.
 */
package cn.v6.garnetro.ui.fragment;

import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 粉丝榜时间变了: 打开着的粉丝榜重新加载
 */
final class ReceiveFansTmTask implements RxSchedulersUtil.UITask<String> {

    private final BaseRoomFragment fragment;
    private final String fansTm;

    ReceiveFansTmTask(BaseRoomFragment fragment, String fansTm) {
        this.fragment = fragment;
        this.fansTm = fansTm;
    }

    @Override
    public void doOnUIThread() {
        LogUtils.d("BaseRoomFragment", "receiveFansTm: " + fansTm);
        if (fragment.mFansDialog != null && fragment.mFansDialog.isShowing()) {
            fragment.mFansDialog.loadFansData();
        }
    }
}
