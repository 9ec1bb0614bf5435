/*
 * Contract for the room's public-chat input dialog. create takes the FragmentActivity and, like
 * the owner and listener setters, returns the handle, so a chain can begin with create. The other
 * methods return Unit, Int or Boolean and stand alone. Keyboard state can be read two ways:
 * getKeyboardStatus returns an Int and isKeyBoardShow returns a Boolean.
 */
package com.v6.room.api

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.garnetro.v6library.bean.UserInfoBean
import com.v6.room.callback.OnKeyBoardLister
import com.v6.room.callback.RoomInputDialogListener
import com.v6.room.callback.RoomInputListener

/**
 * 房间公聊输入框
 */
interface PublicChatDialogHandle : BaseChatDialogHandle {

    fun create(activity: FragmentActivity): PublicChatDialogHandle

    fun setLifeCycleOwner(lifecycleOwner: LifecycleOwner): PublicChatDialogHandle

    fun setViewModelStoreOwner(owner: ViewModelStoreOwner): PublicChatDialogHandle

    fun setRoomInputDialogListener(roomInputDialogListener: RoomInputDialogListener?): PublicChatDialogHandle

    fun setInputListener(roomInputListener: RoomInputListener?): PublicChatDialogHandle

    /**
     * This method and removeOnGlobalLayoutListener below both accept null and return nothing.
     */
    fun addOnGlobalLayoutListener(onKeyBoardLister: OnKeyBoardLister?)

    fun removeOnGlobalLayoutListener(onKeyBoardLister: OnKeyBoardLister?)

    /**
     * 软键盘状态, 见 RoomKeyboardManager
     */
    fun getKeyboardStatus(): Int

    fun isKeyBoardShow(): Boolean

    /**
     * 禁言结束后恢复发言
     */
    fun setCanSpeak(isCanSpeak: Boolean)

    /**
     * 对谁说, 为空时对所有人
     */
    fun setCurrentUserInfoBean(userInfoBean: UserInfoBean?)

    /**
     * 是否可以语音转文字
     */
    fun canVoiceToText(canUse: Boolean)

    /**
     * 房间信息变化后刷新输入框状态
     */
    fun updateState()
}
