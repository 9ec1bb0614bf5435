/*
 * Full-screen game dialog that also keeps a game id in its arguments. showDialog stores gid before
 * the inherited showDialog runs, so gameId already reads the new id when the dialog opens. Without
 * an arguments bundle the id is not kept and gameId is empty.
 */
package cn.v6.garnetro.ui.fragment

import android.content.DialogInterface
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.garnetro.ui.phone.RoomGameDialogActivity
import cn.v6.garnetro.viewmodel.RoomGameViewModel

/**
 * 语音房的全屏游戏页: 房间游戏页(游戏 H5 + 房间小窗)带上游戏 ID; 关掉后告诉房间, 下次重新创建
 */
class RoomGameDialogFullFragment : RoomGameDialogActivity() {

    /** 当前游戏的 ID */
    val gameId: String
        get() = arguments?.getString(KEY_GID).orEmpty()

    fun showDialog(newLoadUrl: String?, newPlayUrl: String?, gid: String?) {
        arguments?.putString(KEY_GID, gid.orEmpty())
        showDialog(newLoadUrl, newPlayUrl)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The parent fragment's ViewModel is preferred over the activity's; if neither owner
        // exists, no cancel event is sent.
        val owner: ViewModelStoreOwner = parentFragment ?: activity ?: return
        ViewModelProvider(owner)[RoomGameViewModel::class.java].gameDialogCancelEvent.value = true
    }

    companion object {
        private const val KEY_GID = "gid"
    }
}
