/*
 * Abstract base rather than an interface, so an implementation must extend it and cannot extend
 * another class. Its three setters return the handle so they chain, and commit closes the chain.
 */
package com.v6.room.api

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.garnetro.surfaceanim.view.AnimSurfaceViewTouch

/**
 * 房间的小飞屏: 在动画视图上放出收到的小飞屏文字
 */
abstract class SmallFlyScreenHandle {
    /**
     * @param height 礼物区底部的高度, 小飞屏在它上面飞过
     */
    abstract fun setContentView(surfaceView: AnimSurfaceViewTouch, height: Int): SmallFlyScreenHandle
    abstract fun setLifeCycleOwner(lifeCycleOwner: LifecycleOwner): SmallFlyScreenHandle
    abstract fun setViewModelStoreOnwner(viewModelStoreOwner: ViewModelStoreOwner): SmallFlyScreenHandle

    /**
     * 开始接收小飞屏
     */
    abstract fun commit()
}
