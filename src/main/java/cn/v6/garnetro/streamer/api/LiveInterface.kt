/*
 * Declares, as an abstract FrameLayout, the contract that a streamer view fulfils. It starts and
 * stops video from a StreamConnectParam, feeds externally captured video frames and audio, mutes,
 * records audio for a given length, and sets adaptive bitrate bounds and connection state. Events
 * come back through the StreamListener passed to initV6PublisherContext.
 */
package cn.v6.garnetro.streamer.api

import android.app.Application
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import cn.v6.garnetro.streamer.bean.AudioFrame
import cn.v6.garnetro.streamer.bean.StreamConnectParam
import cn.v6.garnetro.streamer.bean.VideoFrame
import cn.v6.garnetro.streamer.listener.AudioRecordDataListener
import cn.v6.garnetro.streamer.listener.StreamListener

abstract class LiveInterface: FrameLayout {

    /**
     * The three constructors forward to the matching FrameLayout constructors, so a subclass can
     * be created in code or inflated from an XML layout.
     */
    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {}

    abstract fun startVideo(liveConfig: StreamConnectParam): Int

    /**
     * @Description 视频停止，释放资源
     */
    abstract fun stopVideo(): Int


    abstract fun startExternalAudioCapture(): Boolean

    abstract fun stopExternalAudioCapture(): Boolean

    /**
     * 推视频帧数据
     */
    abstract fun pushExternalVideoFrame(yuvFrame: VideoFrame): Boolean

    /**
     * @Description 静音，不发送音频
     */
    abstract fun setMute(mute: Boolean): Unit



    /**
     * callback is nullable at the type level.
     */
    abstract fun startRecordAudio(wavSeconds: Int, callback: AudioRecordDataListener?): Int

    abstract fun stopRecordAudio()

    abstract fun onRecordAudioFrame(audioFrame: AudioFrame): Boolean

    abstract fun onDestroy(): Unit

    abstract fun getSDKVersion(): String?

    /**
     * 初始化SDK
     */
    abstract fun initV6PublisherContext(v6StreamListener: StreamListener, context: Application)

    abstract fun isConnected(): Boolean

    /**
     * @Description 设置编码方式
     */
    abstract fun setEncodeType(encodeType: String?)

    /**
     * The enable flag and both bitrate bounds are passed together, and no order between minBitrate
     * and maxBitrate is enforced at this level.
     */
    abstract fun setAudoBitrate(enableAudoBitrate: Boolean, minBitrate: Int, maxBitrate: Int): Unit
}
