/*
 * Bottom-anchored dialog that lets the user choose a password-protected friend chat mode or a
 * public mode, then posts the choice on V6RxBus. onCreateView binds the layout and reads the
 * starting mode and password from the arguments. It applies that mode through setFriendChatMode
 * and only then attaches the listeners. The fields friendChat and password hold the live
 * selection: the mode buttons set friendChat, the text watcher mirrors the input into password,
 * and confirm reads both. Confirming in friend mode copies the password to the clipboard before
 * posting a FriendChatStateEvent, while public mode clears it first.
 */
package cn.v6.multivideo.dialog

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.databinding.DataBindingUtil

import cn.v6.garnetro.R
import cn.v6.garnetro.databinding.FriendChatPermissionBinding
import cn.v6.garnetro.dialog.FullScreenAutoDisposeDialogFragment
import cn.v6.garnetro.event.FriendChatStateEvent
import cn.v6.garnetro.v6library.autodispose.AutoDisposeDialog
import cn.v6.garnetro.v6library.utils.ToastUtils

import com.bytedance.applog.tracker.Tracker
import com.common.bus.V6RxBus

class LiveModeDialogFragment : FullScreenAutoDisposeDialogFragment() {

    /**
     * Created in onCreateDialog, then released and cleared in onDestroy.
     */
    private var dialog: AutoDisposeDialog? = null
    private var friendChat: Boolean = false
    private var password: String = ""
    /**
     * Bound in onCreateView, and any access before that throws, including from setFriendChatMode
     * and initListener.
     */
    private lateinit var mViewBing: FriendChatPermissionBinding

    private fun initListener() {
        // Tapping the outer layout closes the dialog without posting any event.
        mViewBing.friendChatLayout.setOnClickListener {
            Tracker.onClick(it)
            dismiss()
        }
        mViewBing.chatFriends.setOnClickListener {
            Tracker.onClick(it)
            setFriendChatMode(true)
        }
        mViewBing.chatOvert.setOnClickListener {
            Tracker.onClick(it)
            setFriendChatMode(false)
        }
        mViewBing.determine.setOnClickListener {
            Tracker.onClick(it)
            confirm()
        }

        mViewBing.friendChatPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Each edit replaces the stored password, so confirm reads the field's current text.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                password = s.toString()
            }
            override fun afterTextChanged(s: Editable) {}
        })
    }

    private fun copyToClipboard(content: CharSequence?) {
        // The content is a password, so it is not written to the log
        Log.e("RichEditText", "copy()")
        // With a null context the cast throws, so this must run while the fragment is attached.
        val clipboardeManager =
            context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData(ClipData.newPlainText(null, content))
        clipboardeManager.setPrimaryClip(clipData)
        ToastUtils.showToast("密码已复制")
    }

    private fun confirm() {
        // Friend mode with an empty password only shows a toast, and the dialog stays open.
        if (friendChat && TextUtils.isEmpty(password)) {
            ToastUtils.showToast("请检查输入密码是否正确")
            return
        }

        if (friendChat) {
            copyToClipboard(password)
        } else {
            // Public mode posts an empty password even if one was typed before switching modes.
            password = ""
        }

        // The third argument is passed as false on this path.
        V6RxBus.postEvent(FriendChatStateEvent(friendChat, password, false))
        dismiss()
    }

    /**
     * 设置直播模式
     *
     * @param isFriendChat 是否是友聊
     */
    private fun setFriendChatMode(isFriendChat: Boolean) {
        // Stores the choice so that confirm posts the mode last picked.
        friendChat = isFriendChat
        if (isFriendChat) {
            mViewBing.describe.text = "设置为友聊房间后，其他人需要输入密码才可以进入房间"
            mViewBing.chatFriendsLayout.visibility = View.VISIBLE
        } else {
            mViewBing.describe.text = "设置为公开房间后，所有人都可以进入房间"
            mViewBing.chatFriendsLayout.visibility = View.GONE
            // The password input is hidden in public mode, so the keyboard is dismissed with it.
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(mViewBing.friendChatPassword.windowToken, 0)
        }

        // Restores the stored password into the field; if the watcher is attached, it writes back
        // the same value.
        mViewBing.friendChatPassword.setText(password)
        mViewBing.chatOvert.isSelected = !isFriendChat
        mViewBing.chatFriends.isSelected = isFriendChat
        // The confirm button shows as selected only in friend mode, but its click handler runs in
        // both modes.
        mViewBing.determine.isSelected = isFriendChat
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.friends_chat_dialog_style)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the fragment's theme, so the style set in onCreate reaches this dialog.
        dialog = cn.v6.garnetro.v6library.autodispose.AutoDisposeDialog(requireContext(),
            theme, this)
        dialog!!.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        val window = dialog!!.window
        val attributes = window!!.attributes
        attributes.gravity = Gravity.BOTTOM
        window.attributes = attributes
        // Keeps the keyboard hidden on open and resizes the window when it appears.
        window.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return dialog!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        val contentView = inflater.inflate(R.layout.friend_chat_permission, null)
        // bind returns null for a layout without data binding, and the !! then throws.
        mViewBing = DataBindingUtil.bind(contentView)!!

        val arguments = getArguments()
        arguments?.let {
            // Missing arguments or keys leave public mode and an empty password.
            friendChat = it.getBoolean("isFriendChat", false)
            password = it.getString("password", "")
        }

        initViewModel()

        // Runs before initListener, so the initial setText does not reach the text watcher.
        setFriendChatMode(friendChat)
        initListener()

        return contentView
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Calls the dialog's own onDestroy and drops the reference.
        dialog?.let {
            it.onDestroy()
            dialog = null
        }
    }

    private fun initViewModel() {}
}
