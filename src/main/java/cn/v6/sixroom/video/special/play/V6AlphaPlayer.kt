/*
 * Plays alpha-channel effect videos through the alpha-player PlayerController with an ExoPlayer
 * backend. startPlay stores the file, loop count and container, creates the controller once,
 * attaches its view and tries to start. Until the controller reports onCreate, the start is
 * deferred and later replayed from the stored filePath. Player callbacks come through the lazily
 * built action proxy, move to the UI thread and are forwarded to animListener. reset detaches the
 * view and clears the listeners and the created flag; release also frees the controller.
 */
package cn.v6.sixroom.video.special.play

import android.text.TextUtils
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner

import cn.v6.sixroom.video.special.ALog
import cn.v6.sixroom.video.special.Constant
import cn.v6.garnetro.v6library.network.RxSchedulersUtil

import com.ss.ugc.android.alpha_player.IMonitor
import com.ss.ugc.android.alpha_player.IPlayerAction
import com.ss.ugc.android.alpha_player.controller.IPlayerController
import com.ss.ugc.android.alpha_player.controller.PlayerController
import com.ss.ugc.android.alpha_player.model.AlphaVideoViewType
import com.ss.ugc.android.alpha_player.model.Configuration
import com.ss.ugc.android.alpha_player.model.DataSource
import com.ss.ugc.android.alpha_player.model.ScaleType
import com.ss.ugc.android.alpha_player.player.ExoPlayerImpl
import com.ss.ugc.android.alphavideoplayer.model.ConfigModel

import java.io.File

class V6AlphaPlayer : BaseVideoPlayer() {
    /**
     * Set on the UI thread once the controller reports onCreate. startPlayback does nothing until
     * then, and reset clears it.
     */
    private var created = false

    private val playerActionProxy by lazy {
        object : IPlayerAction {

            private fun notifyCreate(proxy: V6AlphaPlayer) {
                ALog.i("VideoSpecial.V6AlphaPlayer.AnimPlayer", "onCreate")
                animListener?.onCreate()
                created = true
                // Replays the start that startPlayback skipped before creation, using the values
                // startPlay stored.
                filePath?.let {
                    startPlayback(it, loopNum)
                }
            }

            private fun notifyEnd(proxy: V6AlphaPlayer) {
                ALog.i("VideoSpecial.V6AlphaPlayer.AnimPlayer", "endAction")
                animListener?.onVideoComplete()
            }

            private fun notifyStart(proxy: V6AlphaPlayer) {
                ALog.i("VideoSpecial.V6AlphaPlayer.AnimPlayer", "startAction")
                animListener?.onVideoStart()
            }

            /**
             * Each callback moves to the UI thread before it touches the listeners or the created
             * flag.
             */
            override fun onCreate() {
                RxSchedulersUtil.doOnUiThreadBySubscriber {
                    notifyCreate(this@V6AlphaPlayer)
                }
            }

            override fun startAction() {
                RxSchedulersUtil.doOnUiThreadBySubscriber {
                    notifyStart(this@V6AlphaPlayer)
                }
            }

            override fun endAction() {
                RxSchedulersUtil.doOnUiThreadBySubscriber {
                    notifyEnd(this@V6AlphaPlayer)
                }
            }

            override fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int, scaleType: ScaleType) {
                ALog.i("VideoSpecial.V6AlphaPlayer.AnimPlayer", "videoWidth:{$videoWidth},videoHeight:{$videoHeight},scaleType:{$scaleType}")
            }

            override fun onRelease() {
                // Drops the controller when the player reports release. Later calls through
                // playerController then do nothing, and createPlayerController would build a new
                // controller.
                playerController = null
            }

        }
    }

    private val monitor = object : IMonitor {

        override fun monitor(
            state: Boolean,
            playType: String,
            what: Int,
            extra: Int,
            errorInfo: String
        ) {
            ALog.i(
                "VideoSpecial.V6AlphaPlayer.AnimPlayer",
                "call monitor(), state: $state, playType = $playType, what = $what, extra = $extra, errorInfo = $errorInfo"
            )
        }

    }

    private val configModel = Constant.ALPHA_PLAYER_CONFIG_MODEL

    private var playerController: IPlayerController? = null

    fun getPlayerActionProxy(): IPlayerAction {
        return playerActionProxy
    }

    /**
     * With no controller yet, both the detach and the attach are skipped.
     */
    fun reattachAlphaView(viewContainer: ViewGroup) {
        playerController?.detachAlphaView(viewContainer)
        playerController?.attachAlphaView(viewContainer)
    }

    fun createPlayerController(viewContainer: ViewGroup, owner: LifecycleOwner) {
        // Only the first call builds a controller; later calls keep it even if the container or
        // owner differ.
        if (playerController == null) {
            val context = viewContainer.context
            val configuration = Configuration(context, owner)
            configuration.alphaVideoViewType = AlphaVideoViewType.GL_TEXTURE_VIEW
            playerController = PlayerController.get(configuration, ExoPlayerImpl(context))
            playerController?.apply {
                setPlayerAction(getPlayerActionProxy())
                setMonitor(monitor)
            }
        }
    }

    fun startPlayback(filePath: String, loopNum: Int) {
        // Playback waits until the player reports onCreate; the pending file is started from there.
        if (!created) {
            return
        }
        // A missing or empty file is reported to the listener as completed at once, and nothing is
        // played.
        if (TextUtils.isEmpty(filePath) || !File(filePath).exists()) {
            animListener?.onVideoComplete()
            return
        }
        // The portrait and landscape items and their paths from the shared config model must be
        // non-null, or the !! throws. Looping is off here, while the loop count is passed as the
        // looping time.
        val dataSource = DataSource()
            .setPortraitPath(configModel.portraitItem!!.path!!, configModel.portraitItem!!.alignMode)
            .setLandscapePath(configModel.landscapeItem!!.path!!, configModel.landscapeItem!!.alignMode)
            .setLooping(false)
            .setLoopingTime(loopNum)
        dataSource.setSourcePath(filePath)
        playerController?.start(dataSource)
    }

    override fun startPlay(filePath: String, loopNum: Int, viewContainer: ViewGroup, owner: LifecycleOwner) {
        this.viewContainer = viewContainer
        this.filePath = filePath
        this.loopNum = loopNum
        createPlayerController(viewContainer,owner)
        reattachAlphaView(viewContainer)
        startPlayback(filePath, loopNum)
    }

    override fun stopPlay() {
        // The view is detached on a later UI-thread pass through post. stop and the end callback
        // run right away, so the listener hears completion even when playback is stopped by hand.
        viewContainer?.let { container ->
            container.post {
                playerController?.detachAlphaView(container)
            }
        }
        playerController?.stop()
        getPlayerActionProxy().endAction()

    }

    override fun reset() {
        viewContainer?.let { container ->
            container.post {
                playerController?.detachAlphaView(container)
            }
        }
        playerController?.reset()
        // Clearing created makes the next startPlay wait again for a new onCreate.
        animListener = null
        resourceClickListener = null
        fetchResource = null
        viewContainer = null
        created = false
    }

    override fun release() {
        reset()
        playerController?.release()
        playerController = null
    }


}
