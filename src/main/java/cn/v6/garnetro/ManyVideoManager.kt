/*
 * Adapts the static entry points of V6ManyVideoManager to ManyVideoManagerInterface, forwarding
 * almost every call unchanged. Three paths translate types on the way through: pushed video frames
 * are rebuilt as the manager's own VideoFrame, incoming room callbacks are wrapped so their stream
 * arrays become lists of the streamer bean ZegoStreamInfo before reaching a ManyVideoListener, and
 * sound-level events are relayed to an MVideoSoundLevelListener. The only local state is the init
 * flag, which initSDK writes from the manager's result, unInitSDK clears and getSDKState reads
 * without asking the manager.
 */
package cn.v6.garnetro

import android.app.Application
import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.TextureView

import cn.v6.garnetro.streamer.api.ManyVideoManagerInterface
import cn.v6.garnetro.streamer.bean.VideoFrame
import cn.v6.garnetro.streamer.listener.MVideoSoundLevelListener
import cn.v6.garnetro.streamer.listener.ManyVideoListener
import cn.v6.garnetro.v6library.utils.LogUtils

import com.garnetro.v6live.callback.V6ManyVideoCallback
import com.garnetro.v6live.callback.V6MVideoSoundLevelCallback
import com.zego.zegoliveroom.entity.ZegoStreamInfo

class ManyVideoManager : ManyVideoManagerInterface {

    /**
     * Holds the result of the last initSDK call until unInitSDK clears it; logout and the other
     * calls leave it unchanged.
     */
    private var sdkInitialized = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun createSurfaceView(context: Context?): SurfaceView? {
        return com.garnetro.v6live.manager.V6ManyVideoManager.createSurfaceView(context)
    }

    override fun createTextureView(context: Context?): TextureView? {
        return com.garnetro.v6live.manager.V6ManyVideoManager.createTextureView(context)
    }

    override fun enableMic(m: Boolean) {
        com.garnetro.v6live.manager.V6ManyVideoManager.enableMic(m)
    }

    override fun getBuildVersion(): String? {
        return com.garnetro.v6live.manager.V6ManyVideoManager.getBuildVersion()
    }

    override fun getRTCProvider(): Int {
        return com.garnetro.v6live.manager.V6ManyVideoManager.getRTCProvider()
    }

    /**
     * Answers from the local flag only, so it reflects what initSDK returned, not a fresh query of
     * the manager.
     */
    override fun getSDKState(): Boolean {
        return sdkInitialized
    }

    override fun initSDK(application: Application): Boolean {
        // A failed init stores false, so a second, failing initSDK resets an earlier true.
        sdkInitialized = com.garnetro.v6live.manager.V6ManyVideoManager.initSDK(application)
        return sdkInitialized
    }

    override fun logout() {
        com.garnetro.v6live.manager.V6ManyVideoManager.logout()
    }

    override fun pushExternalVideoFrame(frame: VideoFrame?) {
        // A null frame is dropped silently and nothing reaches the manager.
        frame?.let {
            // The two VideoFrame classes are distinct types, so every field listed here is set one
            // by one; a field added to either class must be added here too or it will not be
            // forwarded.
            val videoFrame = com.garnetro.v6live.manager.VideoFrame().apply {
                buf = it.buf
                cropBottom = it.cropBottom
                cropLeft = it.cropLeft
                cropRight = it.cropRight
                cropTop = it.cropTop
                eglContext11 = it.eglContext11
                eglContext14 = it.eglContext14
                format = it.format
                height = it.height
                rotation = it.rotation
                stride = it.stride
                syncMode = it.syncMode
                textureID = it.textureID
                timeStamp = it.timeStamp
                transform = it.transform
            }
            com.garnetro.v6live.manager.V6ManyVideoManager.pushExternalVideoFrame(videoFrame)
        }
    }

    override fun setAudioOnlyMode(audioOnlyMode: Boolean) {
        com.garnetro.v6live.manager.V6ManyVideoManager.setAudioOnlyMode(audioOnlyMode)
    }

    override fun setCallback(callback: ManyVideoListener?) {
        // Each call installs a new adapter around the given listener. With a null listener the
        // adapter is still installed: it logs display messages and discards every other event.
        com.garnetro.v6live.manager.V6ManyVideoManager.setCallback(object : V6ManyVideoCallback {
            override fun onDisplayLog(key: String?, value: String?) {
                callback?.onDisplayLog(key, value)
                // Logged whether or not a listener is set.
                LogUtils.e("onDisplayLog------", "onDisplayLog--" + key + "---" + value)
            }

            override fun onLoginComplete(channelName: String?, stream: Array<out ZegoStreamInfo>?) {
                // A null array yields an empty list, so the listener always receives a non-null
                // list; for an array of two entries it gets two converted entries in the same
                // order.
                val zegoStreamInfoList = mutableListOf<cn.v6.garnetro.streamer.bean.ZegoStreamInfo>()
                stream?.forEach {
                    val zegoStreamInfo =
                        cn.v6.garnetro.streamer.bean.ZegoStreamInfo().apply {
                            extraInfo = it.extraInfo
                            streamDeleteReason = it.streamDeleteReason
                            streamID = it.streamID
                            streamNID = it.streamNID
                            userID = it.userID
                            userName = it.userName
                        }
                    zegoStreamInfoList.add(zegoStreamInfo)
                }
                // Converted before the listener null check, so the list is built even when nobody
                // receives it.
                callback?.onLoginComplete(channelName, zegoStreamInfoList)
            }

            override fun onRecvFirstVideo(userId: String?) {
                callback?.onRecvFirstVideo(userId)
            }

            override fun onStreamChange(channelName: String?, state: Int, stream: Array<out ZegoStreamInfo>?) {
                // Same conversion as onLoginComplete; the state code is passed through untouched.
                val zegoStreamInfoList = mutableListOf<cn.v6.garnetro.streamer.bean.ZegoStreamInfo>()
                stream?.forEach {
                    val zegoStreamInfo =
                        cn.v6.garnetro.streamer.bean.ZegoStreamInfo().apply {
                            extraInfo = it.extraInfo
                            streamDeleteReason = it.streamDeleteReason
                            streamID = it.streamID
                            streamNID = it.streamNID
                            userID = it.userID
                            userName = it.userName
                        }
                    zegoStreamInfoList.add(zegoStreamInfo)
                }
                callback?.onStreamChange(channelName, state, zegoStreamInfoList)
            }

            override fun onStreamMixed(state: Int) {
                callback?.onStreamMixed(state)
            }

            override fun onStreamPlayed(streamId: String?, state: Int) {
                callback?.onStreamPlayed(streamId, state)
            }

            override fun onStreamPublished(state: Int) {
                callback?.onStreamPublished(state)
            }

        })
    }

    override fun setEncodeType(encodeType: String?) {
        com.garnetro.v6live.manager.V6ManyVideoManager.setEncodeType(encodeType)
    }

    override fun setRTCProvider(type: Int) {
        com.garnetro.v6live.manager.V6ManyVideoManager.setRTCProvider(type)
    }

    /**
     * Passes isRelease on unchanged to the manager.
     */
    override fun setRTCProvider(type: Int, isRelease: Boolean) {
        com.garnetro.v6live.manager.V6ManyVideoManager.setRTCProvider(type, isRelease)
    }

    override fun setSoundLevelEnable(enable: Boolean, callback: MVideoSoundLevelListener?) {
        // Wraps the listener in a new adapter on every call; with a null listener, levels still
        // arrive and are discarded, and the enable flag is forwarded as given.
        com.garnetro.v6live.manager.V6ManyVideoManager.setSoundLevelEnable(enable,
            object : V6MVideoSoundLevelCallback {
                override fun onSoundLevel(userId: String?, level: Float) {
                    callback?.onSoundLevel(userId, level)
                }
            })
    }

    override fun setupLiveConfig(jsonParam: String?): Boolean {
        return com.garnetro.v6live.manager.V6ManyVideoManager.setupLiveConfig(jsonParam)
    }

    override fun startMixStream(jsonParam: String?): Boolean {
        return com.garnetro.v6live.manager.V6ManyVideoManager.startMixStream(jsonParam)
    }

    /**
     * The render view is passed on as Any with no check here on which kind of view it is.
     */
    override fun startPlay(jsonParam: String?, renderView: Any?): Boolean {
        return com.garnetro.v6live.manager.V6ManyVideoManager.startPlay(jsonParam, renderView)
    }

    override fun startPublish(jsonParam: String?): Boolean {
        return com.garnetro.v6live.manager.V6ManyVideoManager.startPublish(jsonParam)
    }

    override fun stopMixStream() {
        com.garnetro.v6live.manager.V6ManyVideoManager.stopMixStream()
    }

    override fun stopPlay(targetUid: String?) {
        com.garnetro.v6live.manager.V6ManyVideoManager.stopPlay(targetUid)
    }

    override fun stopPublish() {
        com.garnetro.v6live.manager.V6ManyVideoManager.stopPublish()
    }

    override fun unInitSDK() {
        // Cleared before the manager call, so getSDKState reports false even if the teardown that
        // follows throws.
        sdkInitialized = false
        com.garnetro.v6live.manager.V6ManyVideoManager.unInitSDK()
    }

    override fun isPluginSdk(): Boolean {
        // This implementation always reports false.
        return false
    }

}
