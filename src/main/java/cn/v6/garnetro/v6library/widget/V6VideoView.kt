/*
 * Plays a network video in a FrameLayout through a SimpleExoPlayer drawing into a full-size
 * V6TextureView, reading the stream through a disk cache shared by every instance. setUrl stores
 * the address and headers, and setDataSource prepares a looping progressive stream and starts it.
 * Requests pass from the cache factory to DefaultDataSourceFactory and then to the HTTP factory
 * that carries the headers. Player events go to an optional OnPlayerStatusListener, and an
 * optional lifecycle observer maps pause, resume and destroy of a LifecycleOwner onto pause, start
 * and releasePlayer.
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
import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.utils.LogUtils
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener
import java.io.File

/**
 * @页面介绍 加载网络视频
 */
@Suppress("NAME_SHADOWING")
class V6VideoView : FrameLayout {
    private lateinit var observer: LifecycleObserver
    private lateinit var mLifecycleOwner: LifecycleOwner
    /**
     * Extra HTTP request headers from setUrl, or null for none. Only setDataSource reads them, and
     * it writes them into httpDataSourceFactory.
     */
    private var headers: Map<String, String>? = null
    private var url: String? = null
    private var textureView: V6TextureView? = null
    private var statusListener: OnPlayerStatusListener? = null

    private var prepared = false

    private val httpDataSourceFactory =
        DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(context, "player"))

    private val dataSourceFactory =
        DefaultDataSourceFactory(context, httpDataSourceFactory)

    /**
     * Reading this property while the view is built creates V6SimpleCache.simpleCache on the first
     * construction. FLAG_IGNORE_CACHE_ON_ERROR makes a read fall back to the network when the
     * cache fails.
     */
    private val cacheDataSourceFactory =
        CacheDataSourceFactory(V6SimpleCache.simpleCache, dataSourceFactory, CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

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
     * initExoPlayer runs first so that initTextureView finds a non-null player to bind the surface
     * to.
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

    /**
     * ExoPlayer lets only one SimpleCache use a given folder at a time, so the instance is built
     * lazily once per process and shared by every V6VideoView instead of being built per view.
     */
    object V6SimpleCache {
        private val simpleCacheLazy by lazy {
            SimpleCache(
                File(ContextHolder.getContext().filesDir.absolutePath + "/exoPlayerCache"),
                LeastRecentlyUsedCacheEvictor((1024 * 1024 * 10).toLong()) // 10M
            )
        }

        val simpleCache: SimpleCache
            get() {
                return simpleCacheLazy
            }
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

            // Called when playWhenReady or the state changes, so onPrepared can fire again on each
            // return to READY while playing, for example after start following pause.
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> {
                        if (playWhenReady) {
                            LogUtils.d("V6VideoView", "onPrepared")
                            statusListener?.onPrepared()
                            prepared = true
                        }
                    }
                    // setDataSource sets REPEAT_MODE_ALL, and a looping player does not move to
                    // ENDED at the end of the stream, so this branch is not reached while that
                    // mode holds.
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
                // The decoded width and height are forwarded to adaptVideoSize; rotation and pixel
                // aspect ratio are dropped.
                textureView?.adaptVideoSize(width, height)
            }

            override fun onSurfaceSizeChanged(width: Int, height: Int) {
            }
        }
        player?.addVideoListener(videoListener!!)
    }


    /**
     * Unlinks listeners and the surface, then releases the player and drops its reference.
     * textureView stays in the layout as a child.
     */
    fun destory() {
        eventListener?.let { player?.removeListener(it) }
        eventListener = null
        videoListener?.let { player?.removeVideoListener(it) }
        videoListener = null
        // The surface is unbound before the player is released, while textureView still refers to
        // it.
        player?.clearVideoTextureView(textureView)
        textureView = null
        player?.release()
        player = null
    }

    private fun initTextureView() {
        textureView = V6TextureView(context)
        // -1 is MATCH_PARENT for width and height, so the texture fills the frame, centred.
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
     * Each call replaces observer and mLifecycleOwner without removing any earlier observer, so
     * only the latest one can later be removed by unRegisterLifecycle.
     */
    fun registerLifecycle(lifecycleOwner: LifecycleOwner) {
        this.mLifecycleOwner = lifecycleOwner
        observer = object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                // On destroy the player is stopped and released and prepared is set to false.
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
     * Stops and releases the player and clears url, but leaves the texture view in the layout and
     * the player field set. Unlike destory, it also leaves the listeners attached.
     */
    fun releasePlayer() {
        stopPlayer()
        player?.release()
        url = null
    }

    /**
     * url must be set before this runs, because Uri.parse of a null url throws a
     * NullPointerException.
     */
    fun setDataSource() {
        // The headers from setUrl go with every request for the stream; none when there are none.
        httpDataSourceFactory.setDefaultRequestProperties(headers ?: emptyMap())
        val source = ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(url)))
        // The stream loops until paused or released, and playWhenReady true starts it once the
        // player reaches READY.
        player?.repeatMode = Player.REPEAT_MODE_ALL
        player?.prepare(source)
        player?.playWhenReady = true
    }

    /**
     * Stores the address only; the stream is not loaded until setDataSource is called.
     */
    fun setMUrl(url: String?) {
        this.url = url
    }

    fun setOnPlayerStatusListener(onPlayerStatusListener: OnPlayerStatusListener) {
        this.statusListener = onPlayerStatusListener
    }

    /**
     * The headers replace any earlier ones, and the stream is prepared at once.
     */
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
     * run.
     */
    fun unRegisterLifecycle() {
        mLifecycleOwner.lifecycle.removeObserver(observer)
    }


}
