/*
 * Private-chat dialog contract built on BaseChatDialogHandle: create binds a handle to a
 * FragmentActivity and optional uid, then callers open conversations, read the total unread count
 * and push message updates. create and the setters return the handle, so configuration calls can
 * be chained.
 */
package com.v6.room.api

import android.content.DialogInterface

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import cn.v6.garnetro.v6library.bean.RoommsgBean
import cn.v6.garnetro.v6library.bean.UserInfoBean

import com.v6.room.callback.PrivateChatrable

/**
 * Description :私聊接口
 */
interface PrivateChatDialogHandle: BaseChatDialogHandle {

    //创建

    fun create(activity: FragmentActivity, uid: String?): PrivateChatDialogHandle

    /**
     * 显示与指定用户的私聊会话和输入框
     */
    fun showConversationAndInputDialog(userInfoBean: UserInfoBean?)

    //创建默认会话

    fun createDefaultConversation()

    //获取私聊的总未读数

    fun getAllUnreadCount():Int

    //刷新数据
    fun notifyDataSetChanged(msgBean: RoommsgBean?)

    //设置dialog关闭监听

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?):PrivateChatDialogHandle

    /**
     * Unlike the dismiss listener and chatrable setters, this one takes a non-null owner.
     */
    fun setLifeCycleOwner(owner: LifecycleOwner):PrivateChatDialogHandle

    fun setPrivateChatrable(chatrable: PrivateChatrable?):PrivateChatDialogHandle


}
