/*
 * A builder-style handle: the room sets the activity, lifecycle, view-model owner, room kind and
 * stub, then calls commit to start showing the dress.
 */
package com.v6.room.api

import android.view.ViewStub
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.garnetro.v6library.base.BaseFragmentActivity

/**
 * 房间装扮(进场座驾、房间皮肤)的展示, 由房间页面设置好参数后 [commit]
 */
interface DressHandle {
    /**
     * Each setter returns the handle, so calls chain before commit.
     */
    fun setActivity(activity: BaseFragmentActivity): DressHandle
    fun setLifeCycleOwner(owner: LifecycleOwner): DressHandle
    fun setViewModelStoreOwner(owner: ViewModelStoreOwner): DressHandle

    /**
     * 开播页为 true, 观看页为 false
     */
    fun isLiveRoom(isLiveRoom: Boolean): DressHandle

    /**
     * 装扮布局的占位 ViewStub, 有装扮时才 inflate
     */
    fun setRootView(stub: ViewStub): DressHandle
    fun commit()
}
