/*
 * Each setter returns the RadioPkHandle, so calls chain. The page's activity, owners, fragment
 * manager and ids are all set first, and commit is called last.
 */
package cn.v6.garnetro.pk.impl

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 语音房的跨房连麦 PK: 设好房间页的各部分后 commit 开始收 PK 消息
 */
interface RadioPkHandle {
    fun setActivity(activity: FragmentActivity): RadioPkHandle
    fun setLifeCycleOwner(lifecycleOwner: LifecycleOwner): RadioPkHandle
    fun setViewModelStoreOwner(owner: ViewModelStoreOwner): RadioPkHandle
    fun setFragmentManager(fragmentManager: FragmentManager): RadioPkHandle
    fun setUid(uid: String?): RadioPkHandle
    fun setRid(rid: String?): RadioPkHandle
    fun commit(): RadioPkHandle
}
