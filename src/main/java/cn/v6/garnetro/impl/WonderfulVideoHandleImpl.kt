/*
 * Plays the room's wonderful video over the video area when the room page asks for it. activity
 * and lifecycleOwner are lateinit, so both must be set before commit. Each showWonderfulVideo
 * value leads to play, which builds one WonderfulVideoView in the container on first use and
 * reuses it later with the new URL. On completion it hides the container, stops the player and
 * sets closeWonderfulPicPoster to true.
 */
package cn.v6.garnetro.impl

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import cn.v6.garnetro.widgets.WonderfulVideoView
import cn.v6.player.viewmodel.RoomLayerInteractViewModel
import com.v6.room.api.WonderfulVideoHandle
import com.v6.room.viewmodel.RoomBusinessViewModel

/**
 * 房间的精彩视频: 房间页判断要放精彩视频时 (RoomLayerInteractViewModel.showWonderfulVideo), 在视频区放房间信息里的
 * wonderfulUrl, 放完 (或出错) 关掉并告诉房间页 (closeWonderfulPicPoster) 换回默认背景
 */
class WonderfulVideoHandleImpl : WonderfulVideoHandle {
    private lateinit var activity: BaseFragmentActivity
    private lateinit var lifecycleOwner: LifecycleOwner
    private var viewModelStoreOwner: ViewModelStoreOwner? = null
    private var statusBarHeight = 0
    /**
     * Nullable because setVideoView may never be called.
     */
    private var videoView: ViewGroup? = null
    private var wonderfulVideoView: WonderfulVideoView? = null

    override fun setActivity(activity: BaseFragmentActivity): WonderfulVideoHandle {
        this.activity = activity
        return this
    }

    override fun setLifeCycleOwner(owner: LifecycleOwner): WonderfulVideoHandle {
        lifecycleOwner = owner
        return this
    }

    override fun setViewModelStoreOwner(owner: ViewModelStoreOwner): WonderfulVideoHandle {
        viewModelStoreOwner = owner
        return this
    }

    override fun setStatusBarHeight(height: Int): WonderfulVideoHandle {
        statusBarHeight = height
        return this
    }

    override fun setVideoView(videoView: ViewGroup): WonderfulVideoHandle {
        this.videoView = videoView
        return this
    }

    override fun commit() {
        // 两个 ViewModel 都是房间各层共用的, 按 Activity 取
        val layerViewModel = ViewModelProvider(activity).get(RoomLayerInteractViewModel::class.java)
        val businessViewModel = ViewModelProvider(activity).get(RoomBusinessViewModel::class.java)
        // The emitted value is ignored; the URL is read from the room info at each delivery, not
        // at commit.
        layerViewModel.showWonderfulVideo.observe(lifecycleOwner) {
            val url = businessViewModel.wrapRoomInfo.value?.wonderfulUrl
            // A null or empty URL plays nothing and leaves the container as it is.
            if (!TextUtils.isEmpty(url)) {
                play(url!!, layerViewModel)
            }
        }
    }

    private fun play(url: String, layerViewModel: RoomLayerInteractViewModel) {
        // Without a container set through setVideoView, nothing plays.
        val container = videoView ?: return
        if (wonderfulVideoView == null) {
            val view = WonderfulVideoView(container.context)
            view.visibility = View.INVISIBLE
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // 视频在状态栏下面
            params.topMargin = statusBarHeight
            container.addView(view, params)
            view.registerLifecycle(lifecycleOwner)
            view.setOnPlayerStatusListener(object : WonderfulVideoView.OnPlayerStatusListener {
                override fun onPrepared() {
                    container.visibility = View.VISIBLE
                }

                override fun onCompletion() {
                    container.visibility = View.GONE
                    view.stopPlayer()
                    // Set on every completion, so the room page gets the signal each time a video
                    // ends.
                    layerViewModel.closeWonderfulPicPoster.value = true
                }

                override fun onRenderedFirstFrame() {
                    // 第一帧出来前不挡住封面
                    view.visibility = View.VISIBLE
                }
            })
            wonderfulVideoView = view
        }
        container.visibility = View.VISIBLE
        // Reached with the view either made just above or kept from an earlier call.
        wonderfulVideoView!!.setUrl(url, null)
    }
}
