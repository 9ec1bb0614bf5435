/*
 * Adapts the static V6VideoManager API from the com.garnetro.v6live library to the app's
 * VideoManagerInterface, forwarding each call and converting app beans and listeners into library
 * types. The only local state is sdkInitialized, which initSDK raises and unInitSDK clears, and
 * which getSDKState reports without asking the library. Library events come back through anonymous
 * callbacks that relay to the app listener when it is non-null. Because V6VideoManager is reached
 * statically, every instance drives the same library state, while each instance keeps its own
 * flag.
 */
package cn.v6.garnetro

import android.app.Application
import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView

import cn.v6.garnetro.streamer.api.VideoManagerInterface
import cn.v6.garnetro.streamer.bean.VideoFrame
import cn.v6.garnetro.streamer.listener.MVideoSoundLevelListener
import cn.v6.garnetro.streamer.listener.VideoListener

import com.garnetro.v6live.v6.V6VideoCallback
import com.garnetro.v6live.v6.V6VideoManager
import com.garnetro.v6live.callback.V6MVideoSoundLevelCallback

class VideoManager : VideoManagerInterface {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Reflects only this object's own initSDK and unInitSDK calls. A second instance, or a direct
     * call into V6VideoManager, can make it disagree with the library.
     */
    private var sdkInitialized = false

    override fun enableMic(enable: Boolean) {
        V6VideoManager.enableMic(enable)
    }

    override fun getSDKState(): Boolean {
        return sdkInitialized
    }

    override fun getSDKVersion(): String? {
        return V6VideoManager.getSDKVersion()
    }

    override fun initSDK(application: Application, callback: VideoListener?) {
        // Set before the library call, so getSDKState already reads true while
        // V6VideoManager.initSDK is still running.
        sdkInitialized = true
        // Even a null callback gets a relay object registered; events then go nowhere.
        V6VideoManager.initSDK(application, object : V6VideoCallback {
            override fun onConnectCallback(code: Int) {
                callback?.onConnectCallback(code)
            }

            override fun onDisconnectCallback(code: Int) {
                callback?.onDisconnectCallback(code)
            }

            override fun onErrorCallback(code: Int) {
                callback?.onErrorCallback(code)
            }

            override fun onStreamPublishedCallback(code: Int, message: String?) {
                callback?.onStreamPublishedCallback(code, message)
            }

            override fun onVideoCaptureFpsErrorCallback(code: Int) {
                callback?.onVideoCaptureFpsErrorCallback(code)
            }
        })
    }

    override fun isConnected(): Boolean {
        return V6VideoManager.isConnected()
    }

    override fun pushExternalVideoFrame(frame: VideoFrame) {
        // This path copies into com.garnetro.v6live.manager.VideoFrame, not V6VideoFrame. New
        // VideoFrame fields must be copied here as well.
        val v6Frame = com.garnetro.v6live.manager.VideoFrame()
        v6Frame.buf = frame.buf
        v6Frame.cropBottom = frame.cropBottom
        v6Frame.cropLeft = frame.cropLeft
        v6Frame.cropRight = frame.cropRight
        v6Frame.cropTop = frame.cropTop
        v6Frame.eglContext11 = frame.eglContext11
        v6Frame.eglContext14 = frame.eglContext14
        v6Frame.format = frame.format
        v6Frame.height = frame.height
        v6Frame.rotation = frame.rotation
        v6Frame.stride = frame.stride
        v6Frame.syncMode = frame.syncMode
        v6Frame.textureID = frame.textureID
        v6Frame.timeStamp = frame.timeStamp
        v6Frame.transform = frame.transform
        V6VideoManager.pushExternalVideoFrame(v6Frame)
    }

    override fun setEncodeType(encodeType: String?) {
        V6VideoManager.setEncodeType(encodeType)
    }

    override fun setSoundLevelEnable(enable: Boolean, callback: MVideoSoundLevelListener?) {
        // A new relay is created on every call, whether enabling or disabling. With a null
        // listener, sound levels are dropped.
        V6VideoManager.setSoundLevelEnable(enable, object : V6MVideoSoundLevelCallback {
            override fun onSoundLevel(id: String?, level: Float) {
                callback?.onSoundLevel(id, level)
            }

        })
    }

    override fun startVideoTalk(jsonParam: String?, previewView: SurfaceView?) {
        V6VideoManager.startVideoTalk(jsonParam, previewView)
    }

    override fun stopVideoTalk() {
        V6VideoManager.stopVideoTalk()
    }

    override fun unInitSDK() {
        // Cleared before the library teardown, in the same order initSDK uses when raising the
        // flag.
        sdkInitialized = false
        V6VideoManager.unInitSDK()
    }

    /**
     * Constant false, independent of whether the SDK is initialized.
     */
    override fun isPluginSdk(): Boolean {
        return false
    }
}
