/*
 * Any dismissal of the sticker dialog, whether by button, back or an outside touch, shows the
 * record controls again.
 */
package cn.v6.smallvideo.fragment;

import android.content.DialogInterface;

/**
 * 贴纸框关闭后重新显示录制按钮
 */
final class StickerDismissListener implements DialogInterface.OnDismissListener {

    private final RecordFragment fragment;

    StickerDismissListener(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.showTakeRoot();
    }
}
