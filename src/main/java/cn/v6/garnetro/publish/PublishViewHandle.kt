/*
 * Holds one lazily built V6PublishGlView and forwards every publish, preview, camera, mute and
 * sticker call straight to it. The two-argument attachPublishView must run before any other
 * method, because the view is first built from mContext and reading an unset lateinit property
 * throws. If the view is already in a parent, attaching again moves it: preview is paused, the
 * view is detached, and the re-add, orientation reset and preview resume are queued on the new
 * parent. The view is created only once, so it keeps the first activity's context even when later
 * attached under another activity.
 */
package cn.v6.garnetro.publish

import android.app.Activity
import android.view.ViewGroup

import cn.v6.garnetro.v6streamer.PublishStreamRecorderHandler
import cn.v6.garnetro.v6streamer.RecorderConfig
import cn.v6.garnetro.v6streamer.codec.AudioCodecable
import cn.v6.garnetro.v6streamer.opengl.CallbackCatchPhoto
import cn.v6.garnetro.v6streamer.ui.ISticker

import com.v6.room.bean.OutdoorProgramUserStateBean

import publish.base.view.handle.ViewHandle

class PublishViewHandle : ViewHandle, IV6Publish, ISticker {

    /**
     * Set only by the two-argument attachPublishView. The lazy view reads it once, so replacing it
     * later does not rebuild the view.
     */
    private lateinit var mContext: Activity

    private val publishGlView: V6PublishGlView by lazy { V6PublishGlView(mContext) }

    /**
     * Unlike the other overload, this one leaves mContext unset, so calling it alone does not
     * satisfy the attach-first precondition.
     */
    fun attachPublishView(activity: Activity, parentView: ViewGroup, outdoorProgramUserStateBean: OutdoorProgramUserStateBean) {
        // This overload attaches nothing.
    }

    fun attachPublishView(activity: Activity, parentView: ViewGroup) {
        mContext = activity
        // An Android View can have only one parent, and addView throws if the child still has one,
        // so the view is removed from its old parent before it is added here.
        if (publishGlView.getParent() is ViewGroup) {
            publishGlView.pausePreview()
            (publishGlView.getParent() as ViewGroup).removeView(publishGlView)
            // The re-add is posted to the new parent's message queue, so it runs after the removal
            // has been processed. Preview stays paused until then.
            parentView.post(Runnable {
                publishGlView.resetOrientationChange()
                publishGlView.resumePreview()
                parentView.addView(publishGlView)
            })
        } else {
            // On a first attach there is no running preview to pause or resume.
            parentView.addView(publishGlView)
        }
    }

    override fun catchPhoto(callbackCatchPhoto: CallbackCatchPhoto?) {
        publishGlView.catchPhoto(callbackCatchPhoto)
    }

    override fun changeCamera() {
        publishGlView.changeCamera()
    }

    override fun changeFlashMode() {
        publishGlView.changeFlashMode()
    }

    override fun getAudioCodec(): AudioCodecable? {
        return publishGlView.audioCodec
    }

    override fun getPublishConnectState(): V6PublishConnectState {
        return publishGlView.publishConnectState
    }

    override fun getPublishStreamRecordHandler(): PublishStreamRecorderHandler {
        return publishGlView.publishStreamRecordHandler
    }

    override fun isFrontCamera(): Boolean {
        return publishGlView.isFrontCamera
    }

    override fun isPublish(): Boolean {
        return publishGlView.isPublish
    }

    /**
     * Both onCleared and release end in the same publishGlView.release call.
     */
    override fun onCleared() {
        publishGlView.release()
    }

    override fun onConfigurationChanged() {
        publishGlView.onConfigurationChanged()
    }

    override fun pausePreview() {
        publishGlView.pausePreview()
    }

    override fun pausePublish() {
        publishGlView.pausePublish()

    }

    override fun release() {
        publishGlView.release()
    }

    override fun resumePreview() {
        publishGlView.resumePreview()
    }

    override fun setMirror(isFrontCamera: Boolean, isMirror: Boolean) {
        publishGlView.setMirror(isFrontCamera, isMirror)
    }

    override fun setMute(mute: Boolean) {
        publishGlView.setMute(mute)
    }

    override fun startPublish(config: RecorderConfig, ip: String, flv: String) {
        publishGlView.startPublish(config, ip, flv)
    }

    override fun stopPublish() {
        publishGlView.stopPublish()
    }

    /**
     * 贴纸框选中的贴纸 (空串为取消) 画到开播画面上
     */
    override fun onItemSelect(stickerPath: String?, stickerName: String?) {
        publishGlView.changeSticker(stickerPath)
    }

    /**
     * A gift pick draws its small icon as the sticker. The gift name is not used.
     */
    override fun onGiftItemSelect(smallIcon: String?, name: String?) {
        publishGlView.changeSticker(smallIcon)
    }

}
