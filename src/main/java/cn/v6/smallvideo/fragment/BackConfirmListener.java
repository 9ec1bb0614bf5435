/*
 * Handles the answer to the record fragment's back-confirmation dialog. Only the positive button
 * acts.
 */
package cn.v6.smallvideo.fragment;

import cn.v6.garnetro.v6library.utils.DialogUtils;

/**
 * 录制中返回的确认: 确定则停止录制、删除已录的视频并关闭页面; 取消则继续留在录制页
 */
final class BackConfirmListener implements DialogUtils.DialogListener {

    private final RecordFragment fragment;

    BackConfirmListener(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void positive(int id) {
        // Pending timers are cleared before the recorder stops. The file is deleted only after
        // recording has stopped, and the activity is finished only if the fragment is still
        // attached.
        fragment.clearDisposables();
        fragment.recorder.stop();
        fragment.deleteVideoFile();
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

    @Override
    public void negative(int id) {
        // 取消: 录制状态不变
    }
}
