/*
 * Contract for the room's highlight-video replay. Five chained setters supply the activity, the
 * owners, the status bar height and the view group for the video, and commit returns nothing, so
 * it closes the chain.
 */
package com.v6.room.api

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.garnetro.v6library.base.BaseFragmentActivity

/**
 * 房间的精彩视频回放
 */
interface WonderfulVideoHandle {
    fun setActivity(activity: BaseFragmentActivity): WonderfulVideoHandle
    fun setLifeCycleOwner(owner: LifecycleOwner): WonderfulVideoHandle
    fun setViewModelStoreOwner(owner: ViewModelStoreOwner): WonderfulVideoHandle
    fun setStatusBarHeight(height: Int): WonderfulVideoHandle
    fun setVideoView(videoView: ViewGroup): WonderfulVideoHandle
    fun commit()
}
