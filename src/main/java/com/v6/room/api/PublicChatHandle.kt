/*
 * Contract for the room's public-chat list. The set calls return a PublicChatHandle so they chain,
 * and most of them take nullable values. create builds the list in a container that may itself be
 * null. Because subscribeRoomMsg takes a Set, each anchor id is passed at most once.
 */
package com.v6.room.api

import android.app.Activity
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.garnetro.v6library.bean.RoommsgBean
import com.v6.room.callback.PublicChatListener

/**
 * 房间的公聊列表
 */
interface PublicChatHandle {

    fun setLifeCycleOwner(owner: LifecycleOwner): PublicChatHandle

    fun setViewModelStoreOwner(owner: ViewModelStoreOwner): PublicChatHandle

    fun setActivity(activity: Activity?): PublicChatHandle

    fun setUid(uid: String?): PublicChatHandle

    fun setRid(rid: String?): PublicChatHandle

    /**
     * 进房时房间信息里带的历史公聊
     */
    fun setRoomMsgBeanList(list: List<RoommsgBean>?): PublicChatHandle

    fun setPublicChatListener(listener: PublicChatListener?): PublicChatHandle

    /**
     * 在 [container] 里创建公聊列表
     */
    fun create(container: FrameLayout?)

    /**
     * 滚到最新一条
     */
    fun setSelection()

    /**
     * 刷新快捷发言条
     */
    fun setFastSpeakView()

    /**
     * 订阅这些主播房间的消息
     */
    fun subscribeRoomMsg(ruidList: Set<String>)

    fun onDestroy()
}
