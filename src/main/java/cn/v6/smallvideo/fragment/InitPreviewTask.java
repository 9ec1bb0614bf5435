/*
 * Runs as a posted task. It does nothing if the fragment has no activity or no recorder; otherwise
 * it resumes the preview and then refreshes the flash icon.
 */
package cn.v6.smallvideo.fragment;

/**
 * 画面准备好后 (主线程) 恢复相机预览, 并按当前摄像头显示闪光灯按钮
 */
final class InitPreviewTask implements Runnable {

    private final RecordFragment fragment;

    InitPreviewTask(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null || fragment.recorder == null) {
            return;
        }
        fragment.recorder.resumePreview();
        fragment.updateFlashModeIcon();
    }
}
