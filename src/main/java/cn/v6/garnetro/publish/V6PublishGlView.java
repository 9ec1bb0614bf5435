/*
 * A full-size dark-grey FrameLayout that keeps the anchor's camera choices as plain flags and
 * forwards every push call to one owned PublishStreamRecorderHandler. Preview, camera side, flash
 * and sticker calls only change fields. Mirroring flips the view horizontally, and a snapshot
 * draws the view into a bitmap. It counts as previewing from construction until pausePreview or
 * release.
 */
package cn.v6.garnetro.publish;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.FrameLayout;

import cn.v6.garnetro.v6streamer.PublishStreamRecorderHandler;
import cn.v6.garnetro.v6streamer.RecorderConfig;
import cn.v6.garnetro.v6streamer.codec.AudioCodecable;
import cn.v6.garnetro.v6streamer.opengl.CallbackCatchPhoto;

/**
 * Stand-in for the camera preview of the camera/beauty SDK (no camera, GL or beauty is run): a
 * plain dark view that keeps the preview, camera, flash, mirror and sticker state, and hands the push to
 * {@link PublishStreamRecorderHandler}.
 */
public class V6PublishGlView extends FrameLayout {

    /**
     * Created with the view; getAudioCodec and getPublishStreamRecordHandler return this same
     * object.
     */
    private final PublishStreamRecorderHandler publishStreamRecordHandler = new PublishStreamRecorderHandler();
    private boolean previewing;
    /**
     * Starts on the front camera, so flash cannot turn on until changeCamera moves to the back
     * camera.
     */
    private boolean frontCamera = true;
    private boolean flashOn;
    private String sticker;

    public V6PublishGlView(Activity activity) {
        super(activity);
        setBackgroundColor(Color.DKGRAY);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        previewing = true;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public void pausePreview() {
        previewing = false;
    }

    public void resumePreview() {
        previewing = true;
    }

    public void resetOrientationChange() {
        // Resetting the orientation just clears any rotation set on the view.
        setRotation(0);
    }

    public void onConfigurationChanged() {
        resetOrientationChange();
    }

    public void changeCamera() {
        frontCamera = !frontCamera;
        // Every camera switch turns the flash off, including a switch to the back camera.
        flashOn = false;
    }

    /**
     * 前置摄像头没有闪光灯
     */
    public void changeFlashMode() {
        // On the front camera the call is ignored and flashOn stays false.
        if (!frontCamera) {
            flashOn = !flashOn;
        }
    }

    /**
     * 记下画面上的贴纸, 空时取消; 不画出来
     */
    public void changeSticker(String stickerPath) {
        sticker = stickerPath == null || stickerPath.isEmpty() ? null : stickerPath;
    }

    public boolean isFlashModeOn() {
        return flashOn;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    /**
     * 前置摄像头按 isMirror 左右翻转画面, 后置不翻转
     */
    public void setMirror(boolean isFrontCamera, boolean isMirror) {
        // A scaleX of -1 flips the view around its pivot; the isFrontCamera argument decides this,
        // not the frontCamera field.
        setScaleX(isFrontCamera && isMirror ? -1f : 1f);
    }

    public void catchPhoto(CallbackCatchPhoto callbackCatchPhoto) {
        // Returns without calling back when there is no callback or the view has not been laid
        // out.
        if (callbackCatchPhoto == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // ARGB_8888 takes 4 bytes per pixel, so a 1080x1920 view gives a bitmap of about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        callbackCatchPhoto.onCatchPhoto(bitmap);
    }

    public AudioCodecable getAudioCodec() {
        return publishStreamRecordHandler;
    }

    public V6PublishConnectState getPublishConnectState() {
        return publishStreamRecordHandler.getConnectState();
    }

    public PublishStreamRecorderHandler getPublishStreamRecordHandler() {
        return publishStreamRecordHandler;
    }

    public boolean isPublish() {
        return publishStreamRecordHandler.isPublish();
    }

    public void setMute(boolean mute) {
        publishStreamRecordHandler.setMute(mute);
    }

    public void startPublish(RecorderConfig config, String ip, String flv) {
        publishStreamRecordHandler.startPublish(config, ip, flv);
    }

    public void pausePublish() {
        publishStreamRecordHandler.pausePublish();
    }

    public void stopPublish() {
        publishStreamRecordHandler.stopPublish();
    }

    public void release() {
        // Stops the push and ends the preview; the handler object itself is kept.
        publishStreamRecordHandler.stopPublish();
        previewing = false;
    }
}
