/*
 * Implements the room's private chat handle on top of one PrivateChatDialog. The setters only
 * store a lifecycle owner and a callback. create builds the dialog with that callback and
 * subscribes it to PrivateRoomMsgEvent on the activity's bus. The other methods forward to the
 * dialog if one exists. setLifeCycleOwner and setPrivateChatrable must run before create, because
 * create copies the callback and binds the subscription to the owner. After onDestroy the dialog
 * is null, so forwarding calls do nothing and getAllUnreadCount returns 0.
 */
package cn.v6.chat.impl

import android.app.Activity
import android.content.DialogInterface

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import cn.v6.chat.dialog.PrivateChatDialog
import cn.v6.chat.event.PrivateRoomMsgEvent
import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import cn.v6.garnetro.v6library.bean.RoommsgBean
import cn.v6.garnetro.v6library.bean.UserInfoBean
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils

import com.common.base.util.bindLifecycle
import com.common.bus.V6RxBus
import com.v6.room.api.PrivateChatDialogHandle
import com.v6.room.callback.PrivateChatrable

import io.reactivex.android.schedulers.AndroidSchedulers

@Deprecated("已废弃，使用融云来代替")
class PrivateChatDialogHandleImpl : PrivateChatDialogHandle {
    private var dialog: PrivateChatDialog? = null
    private var privateChatrable: PrivateChatrable? = null

    /**
     * 订阅房间消息事件
     */
    private fun subscribeRoomMsgEvents(activity: Activity) {
        // Only a BaseFragmentActivity supplies the holderId that scopes the bus; for any other
        // activity no subscription is made, and messages then reach the dialog only through
        // notifyDataSetChanged.
        val activity = activity as? BaseFragmentActivity
        activity?.let {
            V6RxBus.toObservable(activity.holderId, PrivateRoomMsgEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose { LogUtils.e("PrivateChatDialogHandleImpl", "doOnDispose()---") }
                .`as`(bindLifecycle(mLifecycleOwner))
                .subscribe {
                    // 新增一条私聊信息
                    val roommsgBean = it.roomMsgBean
                    val userBean = UserInfoUtils.getUserBean()
                    if (userBean != null) {
                        val uid = userBean.id
                        // A message passes when the current user's id equals its fid or toid, or
                        // when its typeID is "112" whatever the ids; e.g. uid "5" with fid "5"
                        // passes, while fid "7", toid "9", typeID "0" is dropped.
                        if (uid == roommsgBean.fid || uid == roommsgBean.toid || roommsgBean.typeID == "112") {
                            // If onDestroy has already nulled the dialog, the event is dropped
                            // here.
                            dialog?.notifyDataSetChanged(roommsgBean)
                        }
                    }
                }
        }
    }


    private lateinit var mLifecycleOwner: LifecycleOwner
    override fun setLifeCycleOwner(lifecycleOwner: LifecycleOwner): PrivateChatDialogHandle {
        this.mLifecycleOwner = lifecycleOwner
        return this
    }

    override fun setPrivateChatrable(privateChatrable: PrivateChatrable?): PrivateChatDialogHandle {
        this.privateChatrable = privateChatrable
        return this
    }

    override fun create(activity: FragmentActivity, uid: String?): PrivateChatDialogHandle {
        dialog = PrivateChatDialog(activity, uid).apply {
            // The callback is copied only at this point, so a later setPrivateChatrable call does
            // not reach a dialog that already exists.
            setPrivateChatrable(this@PrivateChatDialogHandleImpl.privateChatrable)
        }
        // Subscribing after the dialog is assigned makes incoming events update this new dialog.
        subscribeRoomMsgEvents(activity)
        return this
    }

    override fun show() {
        dialog?.show()
    }

    override fun notifyDataSetChanged(roommsgBean: RoommsgBean?) {
        dialog?.notifyDataSetChanged(roommsgBean)
    }

    override fun createDefaultConversation() {
        dialog?.createDefaultConversation()
    }

    override fun getAllUnreadCount(): Int = dialog?.allUnreadCount ?: 0

    override fun dismiss() {
        // Only hides the dialog; it stays in the field and can be shown again.
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    override fun onDestroy() {
        dialog?.apply {
            // The listener is cleared before dismissing, so the caller's dismiss listener does not
            // fire during teardown.
            setOnDismissListener(null)
            if (isShowing) {
                dismiss()
            }
            onDestroy()
        }
        dialog = null
    }

    /**
     * Applies only to the current dialog; before create, the listener is dropped.
     */
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?): PrivateChatDialogHandle =
        apply {
            dialog?.setOnDismissListener(listener)
        }

    override fun showConversationAndInputDialog(userInfoBean: UserInfoBean?) {
        dialog?.showConversationAndInputDialog(userInfoBean)
    }

    companion object

}
