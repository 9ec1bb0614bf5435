/*
 * Contract for the official room's program remaining-time display. Four chained setters supply the
 * owners, the activity and the root view, and commit returns nothing, so it closes the chain.
 */
package com.v6.room.api

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.garnetro.v6library.base.BaseFragmentActivity

/**
 * 官方房间的节目剩余时间
 */
interface RemainTimeHandle {
    fun setLifeCycleOwner(owner: LifecycleOwner): RemainTimeHandle
    fun setViewModelStoreOwner(owner: ViewModelStoreOwner): RemainTimeHandle
    fun setActivity(activity: BaseFragmentActivity): RemainTimeHandle
    fun setRootView(rootView: ViewGroup): RemainTimeHandle
    fun commit()
}
