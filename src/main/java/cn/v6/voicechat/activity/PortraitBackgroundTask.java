/*
 * Runs on the main thread to show a ready bitmap as the actor page's header background; if the
 * page is already finishing, the update is skipped.
 */
package cn.v6.voicechat.activity;

import android.graphics.Bitmap;

/**
 * 在主线程上把位图设为头部背景。
 */
final class PortraitBackgroundTask implements Runnable {

    private final VoiceActorActivity activity;
    private final Bitmap bitmap;

    PortraitBackgroundTask(VoiceActorActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.portraitBgView.setImageBitmap(bitmap);
        }
    }
}
