/*
 * A FrameLayout that plays a video from a URL with ExoPlayer, drawing into a V6TextureView it
 * creates and owns. Each constructor builds the player first and then the texture view, which it
 * hands to the player. setUrl stores the address and request headers and starts playback. Player
 * events then update isPlaying and call OnPlayerStatusListener. registerLifecycle ties teardown to
 * the owner's ON_DESTROY, which stops and releases the player, removes the observer and clears
 * listeners and views.
 */
package cn.v6.garnetro.widgets

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.widget.V6TextureView

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener

class WonderfulVideoView : FrameLayout {
    private var headers: Map<String, String>? = null
    /**
     * prepareAndPlay reads both fields, so they are set before it runs.
     */
    fun setUrl(url: String, headers: Map<String, String>?) {
        this.url = url
        this.headers = headers
        prepareAndPlay()
    }

    /**
     * Setting mUrl only stores the address and starts nothing, unlike setUrl. Reading it gives
     * url, which releasePlayer sets back to null.
     */
    var mUrl: String?
        set(mUrl) {
            this.url = mUrl
        }
        get() {
            return url
        }
    private var url: String? = null
    private var textureView: V6TextureView? = null
    fun setOnPlayerStatusListener(onPlayerStatusListener: OnPlayerStatusListener) {
        this.listener = onPlayerStatusListener
    }

    private var listener: OnPlayerStatusListener? = null

    /**
     * Set only by the event listener: true after a READY state with playWhenReady, false after
     * IDLE or ENDED. Pausing alone leaves it as it was.
     */
    var isPlaying = false
        private set

    /**
     * Pausing keeps the prepared media and position, so startPlayer resumes from there. Both do
     * nothing once destory has set player to null.
     */
    fun pausePlayer()  {
        if(player!=null) {
            player!!.playWhenReady = false
        }
    }

    fun startPlayer() {
        if(player!=null) {
            player!!.playWhenReady = true
        }
    }

    fun stopPlayer() {
        if(player!=null) {
            player!!.stop()
        }
    }

    private var player: SimpleExoPlayer? = null
    private var eventListener: Player.EventListener? = null
    private var videoListener: VideoListener? = null
    /**
     * Kept as a field so prepareAndPlay can set its default request headers. dataSourceFactory
     * wraps it, so those headers reach its HTTP requests.
     */
    private val httpDataSourceFactory = DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(context, "player"))
    private val dataSourceFactory = DefaultDataSourceFactory(context, httpDataSourceFactory)
    /**
     * Must run before initTextureView, which attaches the texture view to player; the constructors
     * keep this order.
     */
    fun initExoPlayer() {
        player = ExoPlayerFactory.newSimpleInstance(context)
        eventListener = object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    Player.STATE_IDLE -> {
                        isPlaying = false
                    }
                    // For example, READY with playWhenReady true sets isPlaying and calls
                    // onPrepared, while READY when paused changes nothing.
                    Player.STATE_READY -> if (playWhenReady) {
                        isPlaying = true
                        if (listener != null) listener!!.onPrepared()
                    }
                    Player.STATE_ENDED -> {
                        isPlaying = false
                        if (listener != null) listener!!.onCompletion()
                    }
                    else -> {
                    }
                }
                LogUtils.eToFile("V6VideoView", "onPlayerStateChanged--playbacisPlayingkState==" + playbackState + "--isPlaying:" + isPlaying + " ------mUrl" + (if (!TextUtils.isEmpty(mUrl)) mUrl else ""))
            }

            // Errors reach the listener as onCompletion, so callers see a failure the same way as
            // a normal end.
            override fun onPlayerError(error: ExoPlaybackException) {
                if (listener != null) listener!!.onCompletion()
                LogUtils.d("V6VideoView", "onPlayerError()---error :  " + error.message)
            }

        }
        player?.addListener(eventListener!!)
        videoListener = object : VideoListener {
            // Each new video size goes to the texture view so it can fit the frame.
            override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
                if(textureView!=null) {
                    textureView!!.adaptVideoSize(width, height)
                }
            }

            override fun onSurfaceSizeChanged(width: Int, height: Int) {

            }

            override fun onRenderedFirstFrame() {
                if (listener != null) listener!!.onRenderedFirstFrame()
            }
        }
        player?.addVideoListener(videoListener!!)
    }

    /**
     * Both listeners are removed before release, so no callback reaches this view afterwards. The
     * texture view is then detached from player and from this layout, and player is released and
     * nulled, so the player-calling methods become no-ops.
     */
    fun destory() {
        eventListener?.let { player?.removeListener(it) }
        eventListener = null
        videoListener?.let { player?.removeVideoListener(it) }
        videoListener = null
        player?.clearVideoTextureView(textureView)
        if(textureView?.parent == this){
            removeView(textureView)
        }
        textureView = null
        player?.release()
        player = null
    }

    private lateinit var observer: LifecycleObserver
    private lateinit var mLifecycleOwner: LifecycleOwner
    /**
     * The view fills this layout, centred. setVideoTextureView only takes effect if player already
     * exists.
     */
    fun initTextureView() {
        textureView = V6TextureView(context)
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER)
        textureView?.layoutParams = params
        addView(textureView)
        player?.setVideoTextureView(textureView)
    }

    fun exoVolume(volume: Float) {
        player?.volume = volume
    }

    /**
     * Builds a new media source from url on each call, so a new URL replaces the old media. With
     * repeat off, playback ends in STATE_ENDED and calls onCompletion.
     */
    fun prepareAndPlay() {
        // The headers from setUrl go with every request for the video; none when there are none.
        httpDataSourceFactory.setDefaultRequestProperties(headers ?: emptyMap())
        val mediaSource = ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url))
        player?.setRepeatMode(Player.REPEAT_MODE_OFF)
        player?.prepare(mediaSource)
        player?.playWhenReady = true
    }

    fun pause() {
        pausePlayer()
    }

    /**
     * A second call replaces the stored owner and observer, and unRegisterLifecycle then removes
     * only the latest. Calling unRegisterLifecycle before this throws, since the lateinit fields
     * are unset.
     */
    fun registerLifecycle(lifecycleOwner: LifecycleOwner) {
        mLifecycleOwner = lifecycleOwner
        observer = object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                releasePlayer()
                unRegisterLifecycle()
                destory()
            }
        }
        mLifecycleOwner.lifecycle.addObserver(observer)
    }

    /**
     * Removes the texture view, stops and releases player and clears url, but keeps the player
     * reference; destory is what drops it.
     */
    fun releasePlayer() {
        removeView(textureView)
        stopPlayer()
        player?.release()
        url = null
    }

    fun unRegisterLifecycle() {
        mLifecycleOwner.lifecycle.removeObserver(observer)
    }

    fun start() {
        startPlayer()
    }

    companion object {

    }

    constructor(context: Context) : super(context) {
        initExoPlayer()
        initTextureView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initExoPlayer()
        initTextureView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initExoPlayer()
        initTextureView()
    }

    /**
     * onPrepared fires on each READY state with playWhenReady set, onCompletion at the end or on
     * an error, and onRenderedFirstFrame when the first frame is drawn.
     */
    interface OnPlayerStatusListener {
        fun onPrepared()
        fun onCompletion()
        fun onRenderedFirstFrame()
    }
}
