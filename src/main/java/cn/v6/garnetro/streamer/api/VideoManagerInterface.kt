/*
 * Declares, as an abstract FrameLayout, a video-talk contract. It covers SDK set-up with a
 * VideoListener and publishing into a caller-supplied SurfaceView from a config string. It also
 * covers pushing external video frames, mic muting, encode type, sound-level callbacks and
 * tear-down. Read-only properties expose the SDK version, plugin mode and connection state.
 */
package cn.v6.garnetro.streamer.api

import android.app.Application
import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import android.widget.FrameLayout

import cn.v6.garnetro.streamer.bean.VideoFrame
import cn.v6.garnetro.streamer.listener.MVideoSoundLevelListener
import cn.v6.garnetro.streamer.listener.VideoListener

abstract class VideoManagerInterface: FrameLayout {

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    /**
     * defStyle is passed to FrameLayout as its default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
    }

    /**
     * listener is nullable, so initSDK can be called without registering callbacks.
     */
    abstract fun initSDK(context: Application, listener: VideoListener?)

    /**
     * 设置上麦 静音/取消静音
     *
     * @param mute
     */
    abstract fun enableMic(mute: Boolean)

    /**
     * 设置编码方式
     *
     * @param encodeType
     */
    abstract fun setEncodeType(encodeType: String?)

    /**
     * 开始video talk推流
     *
     * @param videoConfigParam
     * @param mLocalVideoView
     */
    abstract fun startVideoTalk(videoConfigParam: String?, mLocalVideoView: SurfaceView?)

    /**
     * 停止video talk
     */
    abstract fun stopVideoTalk()

    /**
     * 发送视频帧数据
     *
     * @param data
     */
    abstract fun pushExternalVideoFrame(data: VideoFrame)

    /**
     * 卸载SDK接口
     */
    abstract fun unInitSDK()

    /**
     * 获取SDK版本号
     */
    abstract val sDKVersion: String?
    abstract fun getSDKState(): Boolean

    /**
     * @Description 是否是插件方式接入
     */
    abstract val isPluginSdk: Boolean
    /**
     * Connection state here is a read-only property, whereas LiveInterface exposes it as the
     * function isConnected().
     */
    abstract val isConnected: Boolean

    /**
     * 设置音量回调
     *
     * @param enable
     */
    abstract fun setSoundLevelEnable(enable: Boolean, listener: MVideoSoundLevelListener?)
}
