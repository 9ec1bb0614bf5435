/*
 * Wraps one IjkVideoView built on the application context and drives it by URL, keeping the last
 * path and a source type so that a live stream (type 1) reopens one second after an error, a
 * looped completion or a delay timeout. Each open sets the path, binds the view's callbacks and
 * starts the view; the callbacks relay events to the status listeners and count error retries.
 * stop() and release() raise a released flag and clear the handler, so pending reopens are
 * dropped.
 */
package tv.danmaku.ijk.media.example.mediaplay

import android.content.Context
import android.graphics.Bitmap
import android.media.AudioManager
import android.os.Handler
import android.text.TextUtils
import android.view.ViewGroup

import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.utils.LogUtils

import java.util.concurrent.CopyOnWriteArrayList

import tv.danmaku.ijk.media.example.widget.media.IjKPlayerStatusListener
import tv.danmaku.ijk.media.example.widget.media.IjkPlayerConfig
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class V6Player() : IV6Player {
    /**
     * Copy-on-write, so each callback loop iterates a snapshot; a listener that removes itself
     * during a callback does not disturb the loop.
     */
    private val listeners = CopyOnWriteArrayList<IjKPlayerStatusListener>()
    private val TAG = "Texture-V6Player"
    private var videoPath: String? = null
    /**
     * Counts reopens scheduled after errors since the last first rendered frame; it is reset there
     * and in release().
     */
    private var retryCount = 0
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so that thread must have
     * one, and delayed reopens run on it.
     */
    private val handler = Handler()
    companion object {
        // Caps error-driven reopens; at one second each, 1800 retries span at least 1800 seconds
        // of failures.
        const val RETRY_COUNT = 1800
    }
    private val videoView: IjkVideoView
    /**
     * -1 until a path is set; play() stores 1 and playVideo() stores 0, and delayToRestart acts
     * only on 1.
     */
    private var sourceType = -1

    /**
     * stop() and release() raise this flag and openVideo() lowers it; a reopen runnable that runs
     * while it is raised does nothing.
     */
    @Volatile
    private var released = false

    /**
     * The view keeps this object, so a later change of its flags reaches the playing view.
     */
    private val config = IjkPlayerConfig()

    /**
     * Runs for both constructors before the secondary constructor's body, so that body's
     * backgroundPlay replaces the true set here.
     */
    init {
        val context = ContextHolder.getContext().applicationContext

        config.mRendMode = 1
        config.mEnableBackgroundPlay = true
        config.asyncRelease = false
        config.enableDetachedSurface = true

        videoView = IjkVideoView(context)
        videoView.initVideoView(context, config)

        loadLibraries()
    }

    /**
     * A player that plays on in the background only when [backgroundPlay] is set, and starts muted
     * when [mute] is; callers name the decoding options after these two flags.
     */
    constructor(backgroundPlay: Boolean, mute: Boolean, vararg options: Boolean) : this() {
        config.mEnableBackgroundPlay = backgroundPlay
        setVolume(mute)
    }

    /**
     * Whether a finished video starts over; a live stream (the default) reopens after its end.
     */
    private var autoLoop = true

    fun setAutoLoop(loop: Boolean) {
        autoLoop = loop
    }

    fun getVideoView(): IjkVideoView = videoView

    /**
     * How the picture fits its view (0 fit inside, 6 fill), handed to the view.
     */
    fun setCurrentAspectRatio(ratio: Int) {
        videoView.setAspectRatio(ratio)
    }

    fun pause() {
        videoView.pause()
    }

    fun resume() {
        startPlayback()
    }

    fun requestAudioFocus() {
        val audioManager = ContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // No focus listener is passed, so this object is not told when focus is lost, and the
        // result code is dropped.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    fun getCurrentPosition(): Long = videoView.currentPosition

    fun getDuration(): Long = videoView.duration

    /**
     * Path and sourceType are stored first because delayToRestart reopens from these fields.
     */
    fun setVideoPath(path: String, sourceType: Int) {
        videoPath = path
        this.sourceType = sourceType
        LogUtils.e(TAG,"setVideoPath()--path : $path  isPlaying() : $isPlaying")
        openVideo(path, sourceType)
    }

    override fun removeStatusListener(listener: IjKPlayerStatusListener) {
        if (!listeners.isEmpty()) {
            listeners.remove(listener)
        }
    }

    override fun setVolume(mute: Boolean) {
        videoView.setVolume(mute)
    }

    override fun addIjKPlayerStatusListener(listener: IjKPlayerStatusListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun attachVideoView(parentView: ViewGroup) {
        // A view can have only one parent, and addView throws if it already has one, so the view
        // is detached first.
        removeFromParent()
        parentView.addView(videoView)
    }

    override fun detachVideoView(parentView: ViewGroup) {
        parentView.removeView(videoView)
    }

    override fun play(url: String) {
        setVideoPath(url, 1)
    }

    /**
     * Plays a recorded video (not a live stream) from [url].
     */
    fun playVideo(url: String) {
        setVideoPath(url, 0)
    }

    /**
     * Plays the current path again: reopened after stop(), otherwise started where it is.
     */
    override fun start() {
        val path = videoPath ?: return
        if (videoView.isRelease) {
            openVideo(path, sourceType)
        } else {
            startPlayback()
        }
    }

    /**
     * Stops playback and pending restarts but keeps the path and the view, so start() can resume.
     */
    override fun stop() {
        released = true
        handler.removeCallbacksAndMessages(null)
        videoView.release(true)
    }

    /**
     * Does not store path or sourceType; delayed reopens use the fields set by setVideoPath(), not
     * these arguments.
     */
    fun openVideo(path: String, sourceType: Int) {
        videoView.setVideoPath(path, sourceType)
        bindPlayerListeners()
        startPlayback()
        // Lowered after the start, so that reopens posted from now on run again after a stop().
        released = false
    }

    fun loadLibraries() {
        IjkMediaPlayer.loadLibrariesOnce()
    }

    fun bindPlayerListeners() {
        videoView.setOnErrorListener { mIMediaPlayer, what, extra ->
            LogUtils.eToFile(TAG,"OnErrorListener() : " + what + "  extra : " + extra + "  rtmp : " + videoPath)
            // Only errors whose what is -10000 are acted on; all others are only logged, and every
            // error returns true as handled. Example: extra -7021 goes to onRecError with no
            // reopen, while extra -5 schedules a reopen if fewer than 1800 were counted, then
            // calls onError.
            if (what == -10000) {
                //录制错误
                if (extra == -7020 || extra == -7021 || extra == -7022  || extra == -7023 || extra == -7024 || extra == -7025) {
                    //录制错误
                    LogUtils.eToFile(TAG,"录制出错...")
                    for (listener in listeners) {
                        listener.onRecError(extra)
                    }
                } else {
                    // Counted even when delayToRestart schedules nothing, as for sourceType 0;
                    // onError below fires whether or not the cap was reached.
                    if (retryCount < RETRY_COUNT) {
                        delayToRestart()
                        retryCount += 1
                        LogUtils.eToFile(TAG,"OnErrorListener()--重试次数: $retryCount")
                    }
                    for (listener in listeners) {
                        listener.onError(mIMediaPlayer, what, extra)
                    }
                }

            }

            true
        }

        videoView.setOnCompletionListener {
            LogUtils.eToFile(TAG,"onCompletion() -- rtmp : $videoPath")
            // Listeners hear of the end whether or not a reopen is scheduled; without looping, or
            // for sourceType 0, the video stays ended.
            if (autoLoop) {
                delayToRestart()
            }
            for (listener in listeners) {
                listener!!.onPlayComplete()
            }
        }

        videoView.setOnInfoListener { mIMediaPlayer, what, extra ->
            LogUtils.eToFile(TAG,"--onInfo() -- mIMediaPlayer: $mIMediaPlayer  what : $what  extra : $extra")

            // The first rendered frame resets retryCount, so the cap counts only failures since
            // playback last worked.
            if (IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
                //第一帧到来
                retryCount = 0
                for (listener in listeners) {
                    listener.onPlaying()
                }

            }

            true
        }


        videoView.setVideoSizeChangedListener(object : IjkVideoView.VideoSizeChangedListener {
            override fun onVideoSizeChanged(w: Int, h: Int) {
                LogUtils.eToFile(TAG,"onVideoSizeChanged()-- w : $w  h: $h")
                for (listener in listeners) {
                    listener.onVideoSizeChange(w, h)
                }
            }
        })

        videoView.setOnPreparedListener { iMediaPlayer -> LogUtils.eToFile(TAG,"onPrepared()--IMediaPlayer : " + iMediaPlayer + "   rtmp : " + videoPath) }

        videoView.setOnMediaDelayTimeoutListener { mIMediaPlayer ->
            LogUtils.eToFile(TAG,"OnMediaDelayTimeout()---IMediaPlayer : " + mIMediaPlayer)
            // Reopens without touching retryCount, so timeouts are not limited by RETRY_COUNT.
            delayToRestart()
        }

    }

    fun startPlayback() {
        // Exceptions from the view's start are printed and swallowed, so callers get no failure
        // signal.
        try{
            LogUtils.eToFile(TAG,"-- start()--- rtmp : " + videoPath)
            videoView.start()
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    fun enterBackgroundPlay() {
        LogUtils.eToFile(TAG,"startBackgroundPlay()----rtmp : $videoPath")
        videoView.enterBackground()
    }

    override val muteStatus: Boolean
        get() {
            return videoView.isMute
        }

    override fun getShortcut(): Bitmap? {
        return videoView.shortcut
    }

    override val isPlaying: Boolean
        get() {
            return videoView.isPlaying
        }


    /**
     * Reads the view's release state, not the released field, which only gates delayed reopens.
     */
    override val isReleased: Boolean
        get() {
            return videoView.isRelease
        }

    fun openPictureInPictureModule() {
        removeFromParent()
    }


    /**
     * The flag is raised and queued runnables are removed before the view is released, so no
     * pending reopen reopens it afterwards.
     */
    override fun release() {
        removeFromParent()
        released = true
        handler.removeCallbacksAndMessages(null)
        LogUtils.eToFile(TAG,"release()---rtmp : $videoPath")
        videoView.release(true)
        // With no path, delayToRestart schedules nothing.
        videoPath = null
        retryCount = 0
    }

    override fun getVideoPath(): String? {
        return videoPath
    }

    override fun startRecord(filePath: String): Int = videoView.startRecord(filePath)

    override fun stopRecord(): Int = videoView.stopRecord()


    /**
     * Returns true when a reopen was posted, which happens only with a non-empty path and
     * sourceType 1; each call posts its own runnable 1000 ms later.
     */
    fun delayToRestart(): Boolean {
        if (!TextUtils.isEmpty(videoPath) && sourceType == 1) {
            LogUtils.eToFile(TAG,"delayToRestart()--rtmp : $videoPath")
            handler.postDelayed(object : Runnable {

                override fun run() {
                    if (released) {
                        return
                    }

                    // Reads the fields at run time, so a path set after posting is the one
                    // reopened.
                    openVideo(videoPath!!, sourceType)
                }
            }, 1000)

            return true
        }
        return false
    }


    fun removeFromParent() {
        val parent = videoView.parent
        if (parent is ViewGroup) {
            parent.removeView(videoView)
        }
    }

}
