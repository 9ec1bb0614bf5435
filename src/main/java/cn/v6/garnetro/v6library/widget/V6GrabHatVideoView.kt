/*
 * Plays one network video inside a FrameLayout, with a SimpleExoPlayer drawing into a full-size
 * V6TextureView child. setUrl stores the address and headers and hands them to setDataSource,
 * which prepares a progressive stream that plays once and starts as soon as it is ready. Player
 * state and first-frame events go to an optional OnPlayerStatusListener, and video size changes go
 * to the texture view. An optional lifecycle observer maps pause, resume and destroy of a
 * LifecycleOwner onto pause, start and releasePlayer.
 */
package cn.v6.garnetro.v6library.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import cn.v6.garnetro.v6library.utils.LogUtils
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener

/**
 * @页面介绍 加载网络视频
 */
class V6GrabHatVideoView : FrameLayout {
    private lateinit var observer: LifecycleObserver
    private lateinit var mLifecycleOwner: LifecycleOwner
    /**
     * Extra HTTP request headers from setUrl; null means no extra headers. They are applied only
     * when setDataSource runs.
     */
    private var headers: Map<String, String>? = null
    private var url: String? = null
    private var textureView: V6TextureView? = null
    private var statusListener: OnPlayerStatusListener? = null

    private var prepared = false

    /**
     * One factory serves all requests of this view; setDataSource rewrites its default request
     * properties before each prepare.
     */
    private val httpDataSourceFactory =
        DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(context, "player"))

    private val dataSourceFactory =
        DefaultDataSourceFactory(context, httpDataSourceFactory)

    private var player: SimpleExoPlayer? = null
    private var eventListener: Player.EventListener? = null
    private var videoListener: VideoListener? = null

    interface OnPlayerStatusListener {
        fun onRenderedFirstFrame()
        fun onPrepared()
        fun onCompletion()
    }

    companion object {}

    /**
     * Each constructor runs initExoPlayer before initTextureView, because the texture is bound
     * through player?.setVideoTextureView; with the order reversed the player would still be null
     * and no surface would be set.
     */
    constructor(context: Context) : super(context) {
        initExoPlayer()
        initTextureView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initExoPlayer()
        initTextureView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        initExoPlayer()
        initTextureView()
    }

    fun pausePlayer() {
        player?.playWhenReady = false
    }

    fun resumePlayer() {
        player?.playWhenReady = true
    }

    private fun stopPlayer() {
        player?.stop()
    }


    private fun initExoPlayer() {
        player = SimpleExoPlayer.Builder(context).build()
        eventListener = object : Player.EventListener {
            override fun onPlayerError(error: ExoPlaybackException) {
                LogUtils.d("V6VideoView", "onPlayerError()---error :  ${error.message}")
            }

            // This fires when either playWhenReady or the state changes, so onPrepared is called
            // on every move into READY while playing, such as a resume after pause, not only the
            // first time.
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> {
                        if (playWhenReady) {
                            LogUtils.d("V6VideoView", "onPrepared")
                            statusListener?.onPrepared()
                            prepared = true
                        }
                    }
                    // With REPEAT_MODE_OFF from setDataSource, the stream reaches ENDED once at
                    // its end, which is what triggers onCompletion.
                    Player.STATE_ENDED -> {
                        LogUtils.d("V6VideoView", "onCompletion")
                        statusListener?.onCompletion()
                    }
                    else -> LogUtils.d("V6VideoView", "onPlayerStateChanged--playbackState==$playbackState")
                }
            }
        }
        player?.addListener(eventListener!!)

        videoListener = object : VideoListener {
            override fun onRenderedFirstFrame() {
                statusListener?.onRenderedFirstFrame()
            }

            override fun onVideoSizeChanged(
                width: Int,
                height: Int,
                unappliedRotationDegrees: Int,
                pixelWidthHeightRatio: Float
            ) {
                // Only the width and height go to adaptVideoSize; rotation and pixel aspect ratio
                // are not passed on.
                textureView?.adaptVideoSize(width, height)
            }

            override fun onSurfaceSizeChanged(width: Int, height: Int) {
            }
        }
        player?.addVideoListener(videoListener!!)
    }


    /**
     * Detaches listeners and the surface, then releases the player and drops its reference. Every
     * later player call here becomes a no-op.
     */
    fun destory() {
        eventListener?.let { player?.removeListener(it) }
        eventListener = null
        videoListener?.let { player?.removeVideoListener(it) }
        videoListener = null
        // The surface is unbound from the player before the texture view leaves the layout and
        // before the player is released.
        player?.clearVideoTextureView(textureView)
        if (textureView?.parent == this){
            removeView(textureView)
        }
        textureView = null
        player?.release()
        player = null
    }

    private fun initTextureView() {
        textureView = V6TextureView(context)
        // -1 is MATCH_PARENT for both sizes, so the texture fills the frame, centred.
        val params = LayoutParams(-1, -1, Gravity.CENTER)
        textureView?.layoutParams = params
        addView(textureView)
        player?.setVideoTextureView(textureView)
    }


    fun getMUrl(): String? {
        return url
    }

    fun pause() {
        pausePlayer()
    }

    /**
     * Each call replaces observer and mLifecycleOwner without removing an earlier observer, so
     * unRegisterLifecycle removes only the most recent one.
     */
    fun registerLifecycle(lifecycleOwner: LifecycleOwner) {
        this.mLifecycleOwner = lifecycleOwner
        observer = object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                releasePlayer()
                prepared = false
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                pause()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                start()
            }
        }
        this.mLifecycleOwner.lifecycle.addObserver(observer)
    }

    /**
     * Removes the texture view from the layout, stops and releases the player and clears url. The
     * player, listener and texture fields keep their values; destory is the method that sets them
     * to null.
     */
    fun releasePlayer() {
        removeView(textureView)
        stopPlayer()
        player?.release()
        url = null
    }

    /**
     * url must be set first, because Uri.parse on a null url throws a NullPointerException.
     */
    fun setDataSource() {
        // The headers from setUrl go with every request for the stream; none when there are none.
        httpDataSourceFactory.setDefaultRequestProperties(headers ?: emptyMap())
        val source = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(url)))
        player?.repeatMode = Player.REPEAT_MODE_OFF
        player?.prepare(source)
        // prepare starts loading, and playWhenReady true makes playback begin once the player
        // reaches READY.
        player?.playWhenReady = true
    }

    /**
     * Stores the address only; nothing loads until setDataSource is called.
     */
    fun setMUrl(url: String?) {
        this.url = url
    }

    fun setOnPlayerStatusListener(onPlayerStatusListener: OnPlayerStatusListener) {
        this.statusListener = onPlayerStatusListener
    }

    fun setUrl(url: String, headers: Map<String, String>?) {
        this.url = url
        this.headers = headers
        setDataSource()
    }

    fun start() {
        resumePlayer()
    }

    /**
     * mLifecycleOwner and observer are lateinit, so this throws if registerLifecycle has never
     * been called.
     */
    fun unRegisterLifecycle() {
        mLifecycleOwner.lifecycle.removeObserver(observer)
    }


}
