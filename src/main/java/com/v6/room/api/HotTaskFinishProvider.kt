/*
 * An ARouter service that hands a room page a hot-task fly-screen handle. That handle chains its
 * lifecycle and view-model owner setters, then commit is given the container to fly in.
 */
package com.v6.room.api

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 热门任务完成时房间里的小飞屏, 经 ARouter 交给房间页 (相亲视频房、语音房的注入)
 */
interface HotTaskFinishProvider : IProvider {

    fun createSmallFlyScreenHandle(): HotTaskFinishHandle

    /**
     * 一个房间页的热门任务小飞屏: 在 commit 给的容器里飞过
     */
    interface HotTaskFinishHandle {
        fun setLifeCycleOwner(owner: LifecycleOwner): HotTaskFinishHandle
        /**
         * Returns the handle so the call chains before commit.
         */
        fun setViewModelStoreOnwner(owner: ViewModelStoreOwner): HotTaskFinishHandle
        fun commit(container: View?)
    }
}
