/*
 * A process-wide singleton facade over a ManyVideoManagerInterface backend that does the
 * multi-party streaming work. Every public method first calls getSafeManyVideoManager, which
 * creates the backend lazily. In plugin mode it also discards a non-plugin backend whose
 * getSDKState reports false, so the next call builds a fresh one. A new backend comes from the
 * installed plugin, fetched by layout name, or else a local ManyVideoManager is created after a
 * plugin load is requested. Settings such as the callback or RTC provider are not reapplied by
 * this class when the backend is replaced.
 */
package cn.v6.garnetro.streamer

import android.app.Application
import android.content.Context
import android.view.SurfaceView
import android.view.TextureView

import cn.v6.garnetro.ManyVideoManager
import cn.v6.garnetro.smallvideo.plugin.PluginManager
import cn.v6.garnetro.streamer.api.ManyVideoManagerInterface
import cn.v6.garnetro.streamer.bean.StreamerConstant
import cn.v6.garnetro.streamer.bean.V6Constant
import cn.v6.garnetro.streamer.bean.VideoFrame
import cn.v6.garnetro.streamer.listener.MVideoSoundLevelListener
import cn.v6.garnetro.streamer.listener.ManyVideoListener
import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.utils.AppDeveloperUtils
import cn.v6.garnetro.v6library.utils.LogUtils

import com.qihoo360.replugin.RePlugin

class V6ManyVideoManager {
    /**
     * Records the last value passed to initManyVideoManager. The same value is also sent to
     * setRTCProvider.
     */
    var type = 0
    private var manyVideoManager: ManyVideoManagerInterface? = null
    /**
     * In plugin mode, if no plugin instance can be fetched, this starts loading the plugin and
     * meanwhile returns a local ManyVideoManager. That local instance has isPluginSdk false, so
     * once its SDK state reads false it is dropped and the next call tries the plugin again.
     */
    private fun createManyVideoManagerInterface(): ManyVideoManagerInterface {
        return if (V6Constant.isPlugin) {
            var mvmi = fetchPluginManyVideoManager()
            if (mvmi == null) {
                PluginManager.getInstance().loadPlugin(StreamerConstant.getPluginName())
                mvmi = ManyVideoManager(ContextHolder.getContext())
            }
            mvmi
        } else {
            ManyVideoManager(ContextHolder.getContext())
        }
    }
    private fun getSafeManyVideoManager(): ManyVideoManagerInterface {
        // Uses a null-safe call, so before any backend exists this logs "null" and creates
        // nothing.
        LogUtils.e(tag, "getSDKState()" + manyVideoManager?.getSDKState())
        if (V6Constant.isPlugin) {
            // Only a non-plugin backend whose SDK state reads false is discarded. Plugin-backed
            // instances and local instances with state true are kept.
            if (manyVideoManager != null && !manyVideoManager!!.isPluginSdk) {
                if (!manyVideoManager!!.getSDKState()) {
                    LogUtils.e(tag,"销毁  Plugin")
                    manyVideoManager = null
                }
            }
        }
        if (manyVideoManager == null) {
            manyVideoManager = createManyVideoManagerInterface()
        }
        return manyVideoManager!!
    }
    private fun fetchPluginManyVideoManager(): ManyVideoManagerInterface? {
        return if (RePlugin.isPluginInstalled(StreamerConstant.getPluginName())) {
            // A null view result passes through the nullable cast as null and leads to the local
            // fallback. A non-null object of another type would throw ClassCastException.
            RePlugin.fetchViewByLayoutName(StreamerConstant.getPluginName(), "activity_plugin_many_video_manager_activity", null) as ManyVideoManagerInterface?
        } else {
            null
        }
    }

    fun createSurfaceView(context: Context?): SurfaceView? {
        return getSafeManyVideoManager().createSurfaceView(context)
    }

    fun createTextureView(context: Context?): TextureView? {
        return getSafeManyVideoManager().createTextureView(context)
    }

    fun enableMic(m: Boolean) {
        getSafeManyVideoManager().enableMic(m)
    }

    fun getBuildVersion(): String? {
        return getSafeManyVideoManager().buildVersion
    }

    fun getRTCProvider(): Int {
        return getSafeManyVideoManager().rtcProvider
    }

    fun initManyVideoManager(type: Int) {
        // Even this log line goes through getSafeManyVideoManager, so it may create the backend
        // before the provider is set.
        LogUtils.e("", getBuildVersion())
        this.type = type
        // The RTC provider is set before initSDK, so the SDK initialises with the chosen type.
        setRTCProvider(type)
        // Throws ClassCastException unless ContextHolder holds the Application itself.
        val app = ContextHolder.getContext() as Application
        initSDK(app)
    }

    fun initSDK(application: Application?): Boolean {
        LogUtils.eToFile("V6ManyVideoManager -- initSDK--", "type-----" + getSafeManyVideoManager().rtcProvider)
        // A null application throws NullPointerException here, after the log line has already run.
        return getSafeManyVideoManager().initSDK(application!!)
    }

    fun isPluginSdk(): Boolean {
        return getSafeManyVideoManager().isPluginSdk
    }

    fun logout() {
        getSafeManyVideoManager().logout()
    }

    fun pushExternalVideoFrame(videoFrame: VideoFrame?) {
        getSafeManyVideoManager().pushExternalVideoFrame(videoFrame)
    }

    fun setAudioOnlyMode(audioOnlyMode: Boolean) {
        getSafeManyVideoManager().setAudioOnlyMode(audioOnlyMode)
    }

    fun setCallback(callback: ManyVideoListener?) {
        getSafeManyVideoManager().setCallback(callback)
    }

    fun setEncodeType(encodeType: String?) {
        getSafeManyVideoManager().setEncodeType(encodeType)
    }

    fun setRTCProvider(type: Int){
        LogUtils.eToFile("V6ManyVideoManager ----setRTCProvider","type-----"+type)
        // The second argument is false in developer builds and true otherwise.
        getSafeManyVideoManager().setRTCProvider(type,if(AppDeveloperUtils.isAppDev()){false}else{true})
    }

    fun setSoundLevelEnable(enable: Boolean, callback: MVideoSoundLevelListener?) {
        getSafeManyVideoManager().setSoundLevelEnable(enable, callback)
    }

    fun setupLiveConfig(jsonParam: String?): Boolean {
        return getSafeManyVideoManager().setupLiveConfig(jsonParam)
    }

    fun startMixStream(jsonParam: String?): Boolean {
        return getSafeManyVideoManager().startMixStream(jsonParam)
    }

    fun startPlay(jsonParam: String?, renderView: Any?): Boolean {
        return getSafeManyVideoManager().startPlay(jsonParam, renderView)
    }

    fun startPublish(jsonParam: String?): Boolean {
        return getSafeManyVideoManager().startPublish(jsonParam)
    }

    fun stopMixStream() {
        getSafeManyVideoManager().stopMixStream()
    }

    fun stopPlay(targetUid: String?) {
        getSafeManyVideoManager().stopPlay(targetUid)
    }

    fun stopPublish() {
        getSafeManyVideoManager().stopPublish()
    }

    fun unInitSDK() {
        getSafeManyVideoManager().unInitSDK()
    }

    companion object {
        /**
         * Created eagerly when the companion object loads. Callers share this one instance and its
         * backend.
         */
        @JvmStatic
        val instance = V6ManyVideoManager()
        var tag = "V6ManyVideoManager"
    }
}
