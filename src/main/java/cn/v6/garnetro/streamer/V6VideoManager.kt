/*
 * Gives one shared V6VideoManager access to a VideoManagerInterface backend for single-stream
 * video talk. Each call goes through getSafeVideoManager, which uses the same rules as
 * V6ManyVideoManager: lazy creation, a plugin instance fetched by layout name, a local
 * VideoManager fallback, and, in plugin mode, discarding a non-plugin backend whose getSDKState is
 * false. Listeners are wrapped in VideoListenerWrapper or SoundLevelListenerWrapper before
 * reaching the backend, so a null callback from the caller becomes a wrapper object that ignores
 * events.
 */
package cn.v6.garnetro.streamer

import android.app.Application
import android.view.SurfaceView

import cn.v6.garnetro.VideoManager
import cn.v6.garnetro.smallvideo.plugin.PluginManager
import cn.v6.garnetro.streamer.api.VideoManagerInterface
import cn.v6.garnetro.streamer.bean.StreamerConstant
import cn.v6.garnetro.streamer.bean.V6Constant
import cn.v6.garnetro.streamer.bean.VideoFrame
import cn.v6.garnetro.streamer.listener.MVideoSoundLevelListener
import cn.v6.garnetro.streamer.listener.VideoListener
import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.utils.LogUtils

import com.qihoo360.replugin.RePlugin

class V6VideoManager {
    /**
     * Public and mutable, so outside code may set the backend directly. getSafeVideoManager still
     * applies the discard check to whatever is stored here.
     */
    var videoManagerInterface: VideoManagerInterface? =
        null

    private fun createVideoManagerInterface(): VideoManagerInterface {
        return if (V6Constant.isPlugin) {
            // The run block returns its receiver unchanged, so vmi is just the fetched instance,
            // or null if none was fetched.
            var vmi =
                fetchPluginVideoManager()?.run { return@run this }
            if (vmi == null) {
                PluginManager.getInstance().loadPlugin(StreamerConstant.getPluginName())
                vmi = VideoManager(ContextHolder.getContext())
            }
            vmi
        } else {
            VideoManager(ContextHolder.getContext())
        }

    }
    private fun getSafeVideoManager(): VideoManagerInterface {
        LogUtils.e(tag, "isPluginSdk()" + videoManagerInterface?.isPluginSdk)
        LogUtils.e(tag, "getSDKState()" + videoManagerInterface?.getSDKState())
        if (V6Constant.isPlugin) {
            // Plugin-backed instances, and local ones whose SDK state is true, survive this check.
            if (videoManagerInterface != null && !videoManagerInterface!!.isPluginSdk) {
                if (!videoManagerInterface!!.getSDKState()) {
                    videoManagerInterface = null
                }
            }
        }
        if (videoManagerInterface == null) {
            videoManagerInterface = createVideoManagerInterface()
        }
        return videoManagerInterface!!
    }
    private fun fetchPluginVideoManager(): VideoManagerInterface? {
        return if (RePlugin.isPluginInstalled(StreamerConstant.getPluginName())) {
            // Uses a different layout name from the many-video manager, so the two fetch separate
            // plugin objects.
            RePlugin.fetchViewByLayoutName(StreamerConstant.getPluginName(), "activity_plugin_video_manager_activity", null) as VideoManagerInterface?
        } else {
            null
        }
    }

    fun enableMic(enable: Boolean) {
        getSafeVideoManager().enableMic(enable)
    }

    fun getSDKVersion(): String? {
        return getSafeVideoManager().sDKVersion
    }

    fun initSDK(application: Application, callback: VideoListener?) {
        // Even a null callback is passed as a non-null wrapper, and that wrapper drops every
        // event.
        getSafeVideoManager().initSDK(application, VideoListenerWrapper(callback))
    }

    /**
     * Each read goes through getSafeVideoManager, so checking connection state can itself create
     * or replace the backend.
     */
    val isConnected: Boolean
        get() = getSafeVideoManager().isConnected

    fun pushExternalVideoFrame(frame: VideoFrame) {
        getSafeVideoManager().pushExternalVideoFrame(frame)
    }

    fun setEncodeType(encodeType: String?) {
        getSafeVideoManager().setEncodeType(encodeType)
    }

    fun setSoundLevelEnable(enable: Boolean, callback: MVideoSoundLevelListener?) {
        getSafeVideoManager().setSoundLevelEnable(enable, SoundLevelListenerWrapper(callback))
    }

    fun startVideoTalk(jsonParam: String?, previewView: SurfaceView?) {
        getSafeVideoManager().startVideoTalk(jsonParam, previewView)
    }

    fun stopVideoTalk() {
        getSafeVideoManager().stopVideoTalk()
    }

    fun unInitSDK() {
        getSafeVideoManager().unInitSDK()
    }

    companion object {
        @JvmStatic
        val instance = V6VideoManager()
        val tag = "V6VideoManager"
    }
}
