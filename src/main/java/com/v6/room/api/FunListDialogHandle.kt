/*
 * A builder-style handle: the setters chain and commit creates the dialog. After that, the room
 * shows or hides the fans dialog and pushes ranking and gift data to it.
 */
package com.v6.room.api

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.garnetro.bean.GiftListItemBean
import cn.v6.garnetro.v6library.base.BaseFragmentActivity

/**
 * 房间的榜单弹窗(粉丝榜、礼物榜): 设置好参数后 [commit] 创建弹窗
 */
interface FunListDialogHandle {
    /**
     * Each setter returns the handle, so the calls chain up to commit.
     */
    fun setActivity(activity: BaseFragmentActivity): FunListDialogHandle
    fun setLifeCycleOwner(lifecycleOwner: LifecycleOwner): FunListDialogHandle
    fun setViewModelStoreOwner(owner: ViewModelStoreOwner): FunListDialogHandle
    fun commit()
    fun setRoomType()
    fun showFansDialog()
    fun dismissFansDialog()
    fun setRankingShow(ranking: Int)
    /**
     * Passes the room's current gift list for the dialog to redraw.
     */
    fun notifyGiftDataSetChanged(giftsBeans: MutableList<GiftListItemBean>)
}
