package cn.v6.garnetro.v6library.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.PlaybackException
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
 * A looping, silent-by-default background video (the login pages): plays the url given to setUrl
 * on its own surface, sized by setPlayerResizeMode (the modes of V6TextureView), pauses and
 * resumes with the registered lifecycle owner and is released when the owner is destroyed. The
 * status listener hears of readiness, the first frame, the end and errors.
 */
class V6ExoVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnPlayerStatusListener {
        fun onPrepared()
        fun onRenderedFirstFrame()
        fun onCompletion()
        fun onError(error: PlaybackException)
    }

    private var player: SimpleExoPlayer? = null
    private val textureView = V6TextureView(context)
    private var statusListener: OnPlayerStatusListener? = null
    private var lifecycleOwner: LifecycleOwner? = null

    private val eventListener = object : Player.EventListener {
        override fun onPlaybackStateChanged(state: Int) {
            when (state) {
                Player.STATE_READY -> statusListener?.onPrepared()
                Player.STATE_ENDED -> statusListener?.onCompletion()
                else -> Unit
            }
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            statusListener?.onError(
                PlaybackException(error.message, error, PlaybackException.ERROR_CODE_UNSPECIFIED)
            )
        }
    }

    private val videoListener = object : VideoListener {
        override fun onRenderedFirstFrame() {
            statusListener?.onRenderedFirstFrame()
        }

        override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
            textureView.adaptVideoSize(width, height)
        }
    }

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            player?.playWhenReady = true
        }

        override fun onPause(owner: LifecycleOwner) {
            player?.playWhenReady = false
        }

        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            destory()
        }
    }

    init {
        addView(textureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
    }

    fun setOnPlayerStatusListener(listener: OnPlayerStatusListener?) {
        statusListener = listener
    }

    /**
     * Plays from the pause and resume of owner, and stops for good at its destruction.
     */
    fun registerLifecycle(owner: LifecycleOwner) {
        unRegisterLifecycle()
        lifecycleOwner = owner
        owner.lifecycle.addObserver(lifecycleObserver)
    }

    fun unRegisterLifecycle() {
        lifecycleOwner?.lifecycle?.removeObserver(lifecycleObserver)
        lifecycleOwner = null
    }

    /**
     * How the video fills the view: 0 fit, 1 fixed width, 2 fixed height, 3 fill, 4 zoom.
     */
    fun setPlayerResizeMode(mode: Int) {
        textureView.setResizeMode(mode)
    }

    /**
     * Starts the video at url, looping; headers go with the request of the file.
     */
    fun setUrl(url: String?, headers: Map<String, String>?) {
        if (url.isNullOrEmpty()) {
            return
        }
        val exoPlayer = player ?: SimpleExoPlayer.Builder(context).build().also {
            it.addListener(eventListener)
            it.addVideoListener(videoListener)
            it.setVideoTextureView(textureView)
            it.volume = 0f
            it.repeatMode = Player.REPEAT_MODE_ALL
            player = it
        }
        val httpFactory = DefaultHttpDataSource.Factory()
            .setUserAgent(Util.getUserAgent(context, context.packageName))
        if (!headers.isNullOrEmpty()) {
            httpFactory.setDefaultRequestProperties(headers)
        }
        val dataSourceFactory = DefaultDataSourceFactory(context, httpFactory)
        val source = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(Uri.parse(url)))
        exoPlayer.setMediaSource(source)
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }

    /**
     * Releases the player; the view shows nothing until setUrl is called again.
     */
    fun destory() {
        player?.let {
            it.removeListener(eventListener)
            it.removeVideoListener(videoListener)
            it.clearVideoTextureView(textureView)
            it.release()
        }
        player = null
    }
}
