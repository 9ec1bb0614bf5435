package cn.v6.garnetro.streamer.api

import android.app.Application
import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.TextureView
import android.widget.FrameLayout

import cn.v6.garnetro.streamer.bean.VideoFrame
import cn.v6.garnetro.streamer.listener.MVideoSoundLevelListener
import cn.v6.garnetro.streamer.listener.ManyVideoListener

/**
 * This is the multi-user counterpart of VideoManagerInterface. Its start calls return Boolean, and
 * its configs are passed as strings whose format the implementation defines.
 */
abstract class ManyVideoManagerInterface: FrameLayout {

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    /**
     * The three constructors mirror the FrameLayout constructors, so subclasses can be created
     * from code or from XML.
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
    }

    abstract fun initSDK(context: Application): Boolean
    abstract fun setEncodeType(encodeType: String?)
    /**
     * This reads back the value stored by either setRTCProvider overload.
     */
    abstract fun getRTCProvider(): Int
    /**
     * 设置RTC SDK类型
     *
     * @param rtcType
     */
    abstract fun setRTCProvider(rtcType: Int)
    /**
     * 设置RTC SDK
     *
     * @param rtcType
     * @param videoGoToBackground
     */
    abstract fun setRTCProvider(rtcType: Int, videoGoToBackground: Boolean)

    /**
     * 创建SurfaceView
     *
     * @param context
     */
    abstract fun createSurfaceView(context: Context?): SurfaceView?

    /**
     * 创建TextureView
     *
     * @param context
     * @return TextureView
     */
    abstract fun createTextureView(context: Context?): TextureView?

    /**
     * 设置上麦 静音/取消静音
     *
     * @param mute
     */
    abstract fun enableMic(mute: Boolean)

    /**
     * 获取SDK版本号
     */
    abstract val buildVersion: String?

    /**
     * 设置回调
     *
     * @param videoListener
     */
    abstract fun setCallback(videoListener: ManyVideoListener?)

    /**
     * 退出
     */
    abstract fun logout()

    /**
     * 开始直播
     *
     * @param videoConfigParam
     */
    abstract fun startPublish(videoConfigParam: String?): Boolean

    /**
     * 停止直播
     */
    abstract fun stopPublish()

    /**
     * 开始拉流
     *
     * @param param
     * @param videoView
     */
    abstract fun startPlay(param: String?, videoView: Any?): Boolean

    /**
     * @Description 停止拉流
     * @param targetUid 可为空
     */
    abstract fun stopPlay(targetUid: String?): Unit

    /**
     * 发送视频帧数据
     *
     * @param data
     */
    abstract fun pushExternalVideoFrame(data: VideoFrame?)

    /**
     * 设置音量回调
     *
     * @param enable
     */
    abstract fun setSoundLevelEnable(enable: Boolean, listener: MVideoSoundLevelListener?)

    /**
     * 混流
     *
     * @param mixConfigParam
     */
    abstract fun startMixStream(mixConfigParam: String?): Boolean

    /**
     * 停止混流
     */
    abstract fun stopMixStream()

    /**
     * 设置直播间配置
     *
     * @param param
     */
    abstract fun setupLiveConfig(param: String?): Boolean

    /**
     * 卸载SDK接口
     */
    abstract fun unInitSDK()
    /**
     * The meaning of true is left to the implementation. This method is separate from the initSDK
     * result.
     */
    abstract fun getSDKState(): Boolean

    /**
     * @Description 是否是插件方式接入
     */
    abstract val isPluginSdk: Boolean

    /**
     * @Description 设置音频模式
     */
    abstract fun setAudioOnlyMode(audioOnlyMode: Boolean): Unit


}
