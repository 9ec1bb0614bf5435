/*
 * Shows a room game invite built from the serialized content argument, with accept and refuse
 * buttons. Both buttons pass the room id, the sender's uid and the matching callback to
 * RoomGameViewModel, then dismiss. The message text comes from the overridable inviteText.
 */
package cn.v6.garnetro.dialogfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.garnetro.R
import cn.v6.garnetro.bean.im.RoomGameInviteContent
import cn.v6.garnetro.v6library.dialogfragment.SafeDialogFragment
import cn.v6.garnetro.viewmodel.RoomGameViewModel

/**
 * 房间游戏邀约(消息 121): 接受时把邀约的 callback 交给服务端, 拒绝时交 refuseCallback
 */
open class RoomGameInviteDialogFragment : SafeDialogFragment<ViewDataBinding>() {

    /**
     * Re-read from arguments on every access. It is null if the argument is missing or of another
     * type, and then the ViewModel calls receive nulls.
     */
    protected val content: RoomGameInviteContent?
        get() = arguments?.getSerializable(KEY_CONTENT) as? RoomGameInviteContent

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_room_game_invite, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // inviteText, including any subclass override, runs here after the fragment is attached,
        // so getString is usable.
        view.findViewById<TextView>(R.id.tv_invite_content).text = inviteText()
        view.findViewById<View>(R.id.tv_invite_accept).setOnClickListener {
            val invite = content
            gameViewModel().acceptInvite(invite?.info?.rid, invite?.from?.uid, invite?.callback)
            dismissSafe()
        }
        view.findViewById<View>(R.id.tv_invite_refuse).setOnClickListener {
            val invite = content
            gameViewModel().refuseInvite(invite?.info?.rid, invite?.from?.uid, invite?.refuseCallback)
            dismissSafe()
        }
    }

    protected open fun inviteText(): String {
        val invite = content
        return getString(R.string.radiodlg_game_invite, invite?.from?.alias.orEmpty(), invite?.info?.title.orEmpty())
    }

    /** 邀约由房间页弹出时与房间共用游戏的 ViewModel */
    private fun gameViewModel(): RoomGameViewModel {
        // Falls back to the activity when there is no parent fragment, so which ViewModel instance
        // is used depends on how the dialog was shown.
        val owner: ViewModelStoreOwner = parentFragment ?: requireActivity()
        return ViewModelProvider(owner)[RoomGameViewModel::class.java]
    }

    companion object {
        /**
         * Shared with the battle subclass, whose factory writes its content under this same key.
         */
        const val KEY_CONTENT = "content"

        fun getInstance(content: RoomGameInviteContent): RoomGameInviteDialogFragment =
            RoomGameInviteDialogFragment().apply {
                arguments = Bundle().apply { putSerializable(KEY_CONTENT, content) }
            }
    }
}
