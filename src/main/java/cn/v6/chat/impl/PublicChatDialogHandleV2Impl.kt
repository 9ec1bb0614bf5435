/*
 * Bridges the room's PublicChatDialogHandle API to a PublicChatInputDialog. Callers set the
 * lifecycle owner, the view model store owner and both listeners first, then call create. create
 * subscribes to room view models and builds the dialog with those listeners. The LiveData
 * observers and most public methods forward to the dialog only while it exists, and state or
 * permission refreshes apply only while it is showing. onDestroy releases the dialog and
 * broadcasts an ads-config event.
 */
package cn.v6.chat.impl

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import cn.v6.chat.dialog.PublicChatInputDialog
import cn.v6.chat.viewmodel.QuickSpeakViewModel
import cn.v6.garnetro.v6library.bean.UserInfoBean
import cn.v6.garnetro.v6library.event.AdsConfigEvent
import cn.v6.garnetro.v6library.utils.LogUtils

import com.common.bus.V6RxBus
import com.v6.room.api.PublicChatDialogHandle
import com.v6.room.callback.OnKeyBoardLister
import com.v6.room.callback.RoomInputDialogListener
import com.v6.room.callback.RoomInputListener
import com.v6.room.viewmodel.RoomBusinessViewModel
import com.v6.room.viewmodel.RoomSocketViewModel

class PublicChatDialogHandleV2Impl : PublicChatDialogHandle {
    companion object {
        const val TAG = "PublicChatDialogHandleV2Impl"
    }
    private lateinit var roomBusinessViewModel: RoomBusinessViewModel
    private lateinit var roomSocketViewModel: RoomSocketViewModel
    /**
     * 输入框弹窗
     */
    private var inputDialog: PublicChatInputDialog? = null

    /**
     * 房间输入框弹窗的点击回调
     */
    private var roomInputDialogListener: RoomInputDialogListener? = null

    /**
     * 弹窗EditText等输入相关控件的监听回调
     */
    private var roomInputListener: RoomInputListener? = null

    /**
     * Must be set through setLifeCycleOwner before create. Otherwise, observeViewModels throws on
     * the uninitialised property.
     */
    private lateinit var lifecycleOwner: LifecycleOwner

    /**
     * Must be set before create. It scopes the socket and quick-speak view models and is passed to
     * the dialog.
     */
    private lateinit var viewModelStoreOwner: ViewModelStoreOwner

    /**
     * The listeners are copied into the dialog only here, so calling the setters after create does
     * not reach the dialog.
     */
    override fun create(activity: FragmentActivity): PublicChatDialogHandle {
        // Observing comes before the dialog exists. A value already held by the LiveData may be
        // delivered at once, but updateState and refreshMemberPermission skip while inputDialog is
        // null.
        observeViewModels(activity)
        inputDialog = PublicChatInputDialog(activity, viewModelStoreOwner, lifecycleOwner)
        inputDialog?.apply {
            setInputListener(roomInputListener)
            setRoomInputDialogListener(roomInputDialogListener)
            // the chat list folds its quick phrases while the keyboard is up
            val quickSpeakViewModel = ViewModelProvider(viewModelStoreOwner)[QuickSpeakViewModel::class.java]
            addOnGlobalLayoutListener { isShow, _ -> quickSpeakViewModel.keyBoardShow.value = isShow }
        }
        return this
    }

    override fun onDestroy() {
        inputDialog?.apply {
            if (isShowing) {
                dismiss()
            }
            this.onDestroy()
        }
        inputDialog = null
        // The event is posted even when no dialog was ever created.
        V6RxBus.postEvent(AdsConfigEvent(true))
    }

    override fun addOnGlobalLayoutListener(onKeyBoardLister: OnKeyBoardLister?) {
        inputDialog?.addOnGlobalLayoutListener(onKeyBoardLister)
    }

    override fun removeOnGlobalLayoutListener(onKeyBoardLister: OnKeyBoardLister?) {
        inputDialog?.removeOnGlobalLayoutListener(onKeyBoardLister)
    }

    override fun dismiss() {
        inputDialog?.apply {
            if (isShowing) {
                dismiss()
            }
        }
    }

    /**
     * 更新成员权限
     */
    private fun refreshMemberPermission() {
        inputDialog?.apply {
            if (isShowing) {
                this.updateMemberPermission()
            }
        }
    }

    override fun setLifeCycleOwner(lifecycleOwner: LifecycleOwner): PublicChatDialogHandle {
        this.lifecycleOwner = lifecycleOwner
        return this
    }

    override fun setViewModelStoreOwner(owner: ViewModelStoreOwner): PublicChatDialogHandle {
        this.viewModelStoreOwner = owner
        return this
    }

    override fun getKeyboardStatus(): Int {
        // Returns 1 when no dialog exists.
        return inputDialog?.mKeyBoardStatus ?: 1
    }

    override fun isKeyBoardShow(): Boolean {
        // Without a dialog, the comparison is against null and yields false.
        return inputDialog?.mKeyBoardStatus == PublicChatInputDialog.KEYBOARD_SHOW
    }

    override fun canVoiceToText(canUse: Boolean) {
        inputDialog?.setCanVoiceToText(canUse)
    }

    override fun setRoomInputDialogListener(roomInputDialogListener: RoomInputDialogListener?): PublicChatDialogHandle {
        this.roomInputDialogListener = roomInputDialogListener
        return this
    }

    override fun setInputListener(roomInputListener: RoomInputListener?): PublicChatDialogHandle {
        this.roomInputListener = roomInputListener
        return this
    }

    override fun setCanSpeak(isCanSpeak: Boolean) {
        inputDialog?.setCanSpeak(isCanSpeak)
    }

    override fun setCurrentUserInfoBean(userInfoBean: UserInfoBean?) {
        inputDialog?.setCurrentUserInfoBean(userInfoBean)
    }

    override fun show() {
        inputDialog?.show()
    }

    private fun observeViewModels(activity: FragmentActivity) {
        // This view model is scoped to the activity, while the socket one uses
        // viewModelStoreOwner, so the two may come from different stores.
        roomBusinessViewModel = ViewModelProvider(activity)[RoomBusinessViewModel::class.java]
        roomBusinessViewModel.authKeyBean.observe(lifecycleOwner) {
            LogUtils.e("viewModel--test-chat--PublicChatDialogHandleV2Impl", "observe -- authKeyBean : $it")
            // A null auth key skips the state refresh, but the member permission is still
            // refreshed.
            if (it != null) {
                updateState()
            }
            refreshMemberPermission()
        }
        roomSocketViewModel =
            ViewModelProvider(viewModelStoreOwner)[RoomSocketViewModel::class.java]
        roomSocketViewModel.pubChatState.observe(lifecycleOwner) {
            LogUtils.e("viewModel--test-chat--PublicChatDialogHandleV2Impl", "observe -- SocketUtil.TYPEID_114 : $it")
            // The new public-chat state is written into the shared room info only if that info is
            // already loaded. The dialog is refreshed either way.
            roomBusinessViewModel.wrapRoomInfo.value?.pubchat = it
            updateState()
        }
    }

    override fun updateState() {
        // A hidden dialog is not updated here, so it keeps its old state until a later update
        // while it is showing.
        inputDialog?.apply {
            if (isShowing) {
                updateState()
            }
        }
    }

}
