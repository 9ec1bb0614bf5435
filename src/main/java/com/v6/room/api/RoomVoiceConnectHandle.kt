/*
 * Contract for the room's voice-connect floating window. The set calls return the handle so they
 * chain, and create takes the draggable area and a page flag. Despite its is- prefix, isLivePort
 * is a chained setter, not a query. Its flag for portrait live pages is kept apart from create's
 * isRoom flag for viewer pages.
 */
package com.v6.room.api

import android.app.Activity
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 房间语音连麦的浮窗
 */
interface RoomVoiceConnectHandle {
    fun setLifeCycleOwner(owner: LifecycleOwner): RoomVoiceConnectHandle
    fun setViewModelStoreOwner(owner: ViewModelStoreOwner): RoomVoiceConnectHandle
    fun setActivity(activity: Activity?): RoomVoiceConnectHandle
    fun setUid(uid: String?): RoomVoiceConnectHandle
    fun setRid(rid: String?): RoomVoiceConnectHandle
    fun setFragment(fragment: Fragment): RoomVoiceConnectHandle

    /**
     * 竖屏开播页为 true
     */
    fun isLivePort(isLivePort: Boolean): RoomVoiceConnectHandle

    /**
     * @param dragView 连麦浮窗可拖动的区域
     * @param isRoom   观看页为 true
     */
    fun create(dragView: RelativeLayout, isRoom: Boolean)
}
