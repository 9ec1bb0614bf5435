/*
 * Plays a list of RoomVideoItem clips one after another inside flVideoContainer. For each item,
 * playNext loads the cover with Glide and shows it as a poster fitted to the root width. It then
 * creates a fresh V6Player and plays the item's URL through the download proxy. When playback
 * starts, ivBg fades out. An end, error or recording error advances playIndex and calls playNext
 * again, and only when the list is exhausted is PLAYEND reported to the registered
 * PlayStateListener.
 */
package cn.v6.garnetro.ui.fragment

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import cn.v6.garnetro.R
import cn.v6.garnetro.avsolution.common.PlayStateListener
import cn.v6.garnetro.databinding.FragmentIjkForVideoBinding
import cn.v6.garnetro.ijkplayer.OnVideoSizeChangedListener
import cn.v6.garnetro.listener.IChangeAblePlayer
import cn.v6.garnetro.v6library.bean.RoomVideoItem
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.common.base.ui.BaseBindingFragment
import com.v6.core.gift.download.V6DownloadManager
import tv.danmaku.ijk.media.example.mediaplay.IV6Player
import tv.danmaku.ijk.media.example.mediaplay.V6Player
import tv.danmaku.ijk.media.example.mediaplay.V6PlayerHolder
import tv.danmaku.ijk.media.example.widget.media.IjKPlayerStatusListener
import tv.danmaku.ijk.media.player.IMediaPlayer

class IjkPlayerFragmentForVideo(muteParams: Boolean = false) : BaseBindingFragment<FragmentIjkForVideoBinding>(),
    IChangeAblePlayer, V6PlayerHolder {
    /**
     * Starts from the constructor value. It is passed to every player made by createPlayer and is
     * updated by setVolume.
     */
    private var mute: Boolean = muteParams

    var player: V6Player? = null

    private var stateListener: PlayStateListener? = null

    /**
     * Position in videoList of the item being loaded or played. playMiniVideo resets it to 0, and
     * every end or error increments it.
     */
    private var playIndex = 0

    /**
     * The default is unique per instance through nanoTime. setPlayerHolderId replaces it only with
     * a non-empty value.
     */
    var playerTag: String = "MiniVideoCover - ${System.nanoTime()}"

    private var videoSizeListener: OnVideoSizeChangedListener? = null

    val videoList: MutableList<RoomVideoItem> by lazy {
        mutableListOf<RoomVideoItem>()
    }

    /**
     * Acts only when the binding exists and the player's video view is parented somewhere other
     * than flVideoContainer; otherwise it does nothing.
     */
    override fun resetAttachVideoView() {
        if(checkBindingInit()){
            val videoView = player?.getVideoView()?.parent

            if(videoView != binding.flVideoContainer){
                player?.attachVideoView(binding.flVideoContainer)
            }
        }
    }



    /**
     * Any previous player is released first, so each list item gets its own instance. Auto-loop is
     * off, so completion fires and moves playback on.
     */
    fun createPlayer(){
        player?.release()
        player = V6Player(false, mute).apply {
            getVideoView().setGlClearColor(
                floatArrayOf(
                    0.141f, 0.118f, 0.18f, 1f
                )
            )
            setCurrentAspectRatio(6)
            setAutoLoop(false)
            attachVideoView(binding.flVideoContainer)
            addIjKPlayerStatusListener(object : IjKPlayerStatusListener {
                // Errors, recording errors and completion all map to PLAYEND, so a failing item is
                // skipped rather than retried.
                override fun onError(mediaPlayer: IMediaPlayer?, what: Int, extra: Int) {
                    handlePlayState(PlayStateListener.PlayState.PLAYEND)
                }

                override fun onPlayComplete() {
                    handlePlayState(PlayStateListener.PlayState.PLAYEND)
                }

                override fun onPlaying() {
                    handlePlayState(PlayStateListener.PlayState.PLAYING)
                }

                override fun onRecError(error: Int) {
                    handlePlayState(PlayStateListener.PlayState.PLAYEND)
                }

                override fun onVideoSizeChange(w: Int, h: Int) {
                    videoSizeListener?.onVideoSizeChanged(w, h)
                }

            })
        }
    }


    /**
     * PLAYING fades ivBg to alpha 0 over 200 ms, hides it afterwards and forwards the state.
     * PLAYEND is not forwarded here; it only advances the index. All other states are ignored.
     */
    fun handlePlayState(playState: PlayStateListener.PlayState) {
        when (playState) {
            PlayStateListener.PlayState.PLAYING -> {
                binding.ivBg.animate()
                    .alpha(0f)
                    .setDuration(200)
                    .withEndAction {
                        binding.ivBg.isInvisible = true
                    }
                stateListener?.onStateChange(playState)
            }

            PlayStateListener.PlayState.PLAYEND -> {
                playIndex++
                playNext()
            }

            else -> {

            }
        }
    }

    override fun getMuteStatus(): Boolean {
        return player?.muteStatus ?: false
    }

    override fun getShortcut(): Bitmap? {
        return player?.getShortcut()
    }

    override fun getV6PlayerHolderId() = playerTag

    override fun getVideoPath(): String? {
        return player?.getVideoPath()
    }

    override fun isPlaying(): Boolean {
        return player?.isPlaying ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return bindingContentView(R.layout.fragment_ijk_for_video)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun play(url: String?) {
        player?.play(url ?: "")
    }



    /**
     * A null list becomes empty, so playNext reports PLAYEND straight away. Playback starts from
     * the root view's message queue, not inline.
     */
    override fun playMiniVideo(playList: List<RoomVideoItem>?) {
        videoList.clear()
        videoList.addAll(playList ?: mutableListOf<RoomVideoItem>())
        playIndex = 0
        binding.root.post {
            playNext()
        }
    }

    /**
     * With videoList [A, B], index 0 plays A. A's end moves to index 1 and plays B. B's end makes
     * the index 2, which is at least the size of 2, so PLAYEND goes to the listener.
     */
    fun playNext() {
        if (playIndex >= videoList.size) {
            stateListener?.onStateChange(PlayStateListener.PlayState.PLAYEND)
            return
        }
        val videoItem = videoList[playIndex]

        // Glide.with(this) ties the cover request to this fragment's lifecycle.
        Glide.with(this).asBitmap().load(videoItem.pic).into(object : CustomTarget<Bitmap>() {
            // Guards load() so only the first of ready or failed creates a player. A cleared
            // request creates none; one that Glide paused on stop comes back ready on start.
            private var loaded = false

            // The poster height follows the image's aspect ratio at root width and is capped at
            // root height. With a 1080x1920 root, a 1000x500 image gives 540, while a 720x1440
            // image gives 2160, which is capped to 1920. Because of runCatching, a failure here
            // still reaches load(true).
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                runCatching {
                    val parentWidth = binding.root.width

                    val parentHeight = (parentWidth * (resource.height / resource.width.toFloat())).toInt()
                    val containerHeight = if (parentHeight > binding.root.height) {
                        binding.root.height
                    } else {
                        parentHeight
                    }

                    // A root that is not measured yet (width or height 0) skips the poster, but
                    // the video still plays.
                    if (containerHeight > 0 && parentWidth > 0) {
                        val scaledBitmap = scaleAndCenterCropByWidth(resource, parentWidth, containerHeight)

                        binding.ivVideoPoster.layoutParams.height = scaledBitmap.height
                        binding.ivVideoPoster.layoutParams.width = scaledBitmap.width
                        binding.ivVideoPoster.postInvalidate()
                        binding.ivVideoPoster.post {
                            binding.ivVideoPoster.setImageBitmap(scaledBitmap)

                            binding.ivBg.isVisible = true
                            binding.ivBg.animate().alpha(1f).setDuration(200)
                        }
                    }
                }


                load(true)
            }

            // A missing cover does not block playback; load(false) still creates the player.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)

                load(false)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }

            fun load(success: Boolean? = null, cleared: Boolean = false) {
                if (loaded)
                    return
                loaded = true

                when (success) {
                    true -> {}
                    false -> {}
                    else -> {}
                }

                createPlayer()

                // A null playUrl becomes an empty string before it goes through the download
                // manager's proxy.
                val playUrl =
                    V6DownloadManager.getProxy(context).getProxyUrl(videoItem.playUrl ?: "")
                player?.playVideo(playUrl)
            }


        })
    }

    override fun release() {
        player?.release()
    }

    /**
     * Scales the bitmap to the target width, keeping its ratio, and crops the center vertically
     * only when the result is taller than targetH. For example, a 500x1000 source with target
     * 1000x1500 has scale 2 and scaledH 2000, so top is 250 and rows 250 to 1750 are kept.
     */
    fun scaleAndCenterCropByWidth(src: Bitmap, targetW: Int, targetH: Int): Bitmap {
        // 按宽度等比缩放
        val scale = targetW.toFloat() / src.width
        val scaledW = targetW
        val scaledH = (src.height * scale).toInt()

        val scaledBmp = Bitmap.createScaledBitmap(src, scaledW, scaledH, true)

        // 如果缩放后高度 <= 目标高度，直接返回
        if (scaledH <= targetH) {
            return scaledBmp
        }

        // 否则裁剪居中
        val top = (scaledH - targetH) / 2
        return Bitmap.createBitmap(scaledBmp, 0, top, targetW, targetH)
    }

    /**
     * The value is stored so players created later inherit it, and it is also applied to the
     * current player.
     */
    fun setVolume(mute: Boolean) {
        this.mute = mute
        player?.setVolume(mute)
    }



    override fun setVolume(mute: Boolean?) {
        setVolume(mute!!)
    }


    /**
     * Stops only the current player and leaves playIndex and videoList unchanged.
     */
    override fun stop() {
        player?.stop()
    }

    /**
     * 是否播放直播视频
     */
    override fun configIsLive(): Boolean = false

    /**
     * The returned instance is replaced each time createPlayer runs for the next item.
     */
    override fun getCurPlayer(): IV6Player? {
        return player
    }

    override fun setPlayListener(listener: PlayStateListener?) {
        stateListener = listener
    }

    override fun setOnVideoSizeChangedListener(listener: OnVideoSizeChangedListener?) {
        videoSizeListener = listener
    }

    /**
     * Returns the same tag as getV6PlayerHolderId.
     */
    override fun getPlayerHolderId(): String = playerTag

    override fun setPlayerHolderId(playerHolderId: String?) {
        if (!playerHolderId.isNullOrEmpty()) {
            playerTag = playerHolderId
        }
    }

    override fun setPlayerParameter(flvUrl: String?, backupServer: String?) {
    }
}
