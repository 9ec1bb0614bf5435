/*
 * Wraps a single V6PublisherContext from the com.garnetro.v6live library behind the app's
 * LiveInterface, so callers use only app-side beans and listeners. Calls flow inward: each
 * interface method forwards to the wrapped context, first copying AudioFrame, VideoFrame or
 * StreamConnectParam into the matching library type where one is passed. Events flow outward
 * through an anonymous V6StreamCallback that relays every library callback to the StreamListener
 * given at setup. initV6PublisherContext must run first, because every other method reads the
 * lateinit context, and calling it again replaces the earlier context.
 */
package cn.v6.garnetro

import android.app.Application
import android.content.Context
import android.util.AttributeSet
import android.util.Log

import cn.v6.garnetro.streamer.api.LiveInterface
import cn.v6.garnetro.streamer.bean.AudioFrame
import cn.v6.garnetro.streamer.bean.StreamConnectParam
import cn.v6.garnetro.streamer.bean.VideoFrame
import cn.v6.garnetro.streamer.listener.AudioRecordDataListener
import cn.v6.garnetro.streamer.listener.StreamListener

import com.garnetro.v6live.V6AudioFrame
import com.garnetro.v6live.V6PublisherContext
import com.garnetro.v6live.V6StreamCallback
import com.garnetro.v6live.V6StreamConnectParam
import com.garnetro.v6live.V6VideoFrame

class PublisherContext : LiveInterface {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Assigned only in initV6PublisherContext. Reading it before then throws
     * UninitializedPropertyAccessException, so every forwarding method below depends on that call
     * having happened.
     */
    private lateinit var mVideoContext: V6PublisherContext

    override fun getSDKVersion(): String? {
        return mVideoContext.getSDKVersion()
    }

    override fun initV6PublisherContext(v6StreamListener: StreamListener, application: Application) {
        Log.e("initV6PublisherContext", v6StreamListener.toString())
        Log.e("initV6PublisherContext", application.toString())
        // The anonymous callback keeps a reference to v6StreamListener for as long as the library
        // holds it. Each override passes its arguments straight through with no filtering or
        // thread switching.
        mVideoContext = V6PublisherContext(application, object : V6StreamCallback {
            override fun log(message: String?) {
                v6StreamListener.log(message)
            }

            override fun onChangeBitrate(bitrate: Long) {
                v6StreamListener.onChangeBitrate(bitrate)
            }

            override fun onChangeToAVC() {
                v6StreamListener.onChangeToAVC()
            }

            override fun onConnectCallback(code: Int) {
                v6StreamListener.onConnectCallback(code)
            }

            override fun onDisconnectCallback(code: Int) {
                v6StreamListener.onDisconnectCallback(code)
            }

            override fun onErrorCallback(code: Int) {
                v6StreamListener.onErrorCallback(code)
            }

            override fun onStreamPublishedCallback(streamName: String?, message: String?) {
                v6StreamListener.onStreamPublishedCallback(streamName, message)
            }

            override fun onVideoCaptureFpsErrorCallback(code: Int) {
                v6StreamListener.onVideoCaptureFpsErrorCallback(code)
            }
        })
    }

    override fun isConnected(): Boolean {
        return mVideoContext.isConnected()
    }

    override fun onDestroy() {
        mVideoContext.onDestroy()
    }

    override fun onRecordAudioFrame(frame: AudioFrame): Boolean {
        // The V6AudioFrame constructor is positional, so sampleRate, channle, bitsPerSample, data
        // and frameSize must keep this order. This line hands over the data array by reference and
        // does not copy it.
        val v6AudioFrame = V6AudioFrame(frame.sampleRate, frame.channle, frame.bitsPerSample, frame.data, frame.frameSize)
        return mVideoContext.onRecordAudioFrame(v6AudioFrame)
    }

    override fun pushExternalVideoFrame(frame: VideoFrame): Boolean {
        // A fresh V6VideoFrame is built on each call and filled field by field. A field added to
        // VideoFrame reaches the library only if it is also copied here. buf is assigned by
        // reference, not duplicated.
        val v6VideoFrame = V6VideoFrame()
        v6VideoFrame.buf = frame.buf
        v6VideoFrame.cropBottom = frame.cropBottom
        v6VideoFrame.cropLeft = frame.cropLeft
        v6VideoFrame.cropRight = frame.cropRight
        v6VideoFrame.cropTop = frame.cropTop
        v6VideoFrame.eglContext11 = frame.eglContext11
        v6VideoFrame.eglContext14 = frame.eglContext14
        v6VideoFrame.format = frame.format
        v6VideoFrame.height = frame.height
        v6VideoFrame.rotation = frame.rotation
        v6VideoFrame.stride = frame.stride
        v6VideoFrame.syncMode = frame.syncMode
        v6VideoFrame.textureID = frame.textureID
        v6VideoFrame.timeStamp = frame.timeStamp
        v6VideoFrame.transform = frame.transform
        return mVideoContext.pushExternalVideoFrame(v6VideoFrame)
    }

    override fun setAudoBitrate(enable: Boolean, min: Int, max: Int) {
        mVideoContext.setAudoBitrate(enable, min, max)
    }

    override fun setEncodeType(type: String?) {
        mVideoContext.setEncodeType(type)
    }

    override fun setMute(mute: Boolean) {
        mVideoContext.setMute(mute)
    }

    override fun startExternalAudioCapture(): Boolean {
        return mVideoContext.startExternalAudioCapture()
    }

    override fun startRecordAudio(maxTimeInSec: Int, callback: AudioRecordDataListener?): Int {
        // A new adapter wraps the possibly null listener on each call, so the library always
        // receives a non-null callback. With a null listener, the recorded data is dropped.
        return mVideoContext.startRecordAudio(maxTimeInSec, AudioRecordCallbackAdapter(callback))
    }

    override fun startVideo(param: StreamConnectParam): Int {
        // The arguments are positional and must match V6StreamConnectParam's parameter order.
        // Swapping two Int arguments, such as videoWidth and videoHeight, would still compile and
        // silently send the wrong values.
        val v6Param = V6StreamConnectParam(param.uid, param.encpass, param.rtmpAddr, param.streamName, param.videoWidth, param.videoHeight, param.videoBitrate, param.videoFps)
        return mVideoContext.startVideo(v6Param)
    }

    override fun stopExternalAudioCapture(): Boolean {
        return mVideoContext.stopExternalAudioCapture()
    }

    override fun stopRecordAudio() {
        mVideoContext.stopRecordAudio()
    }

    override fun stopVideo(): Int {
        return mVideoContext.stopVideo()
    }
}
