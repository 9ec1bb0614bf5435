/*
 * Half-screen game dialog that shows an H5 page in its web view. The URL comes from the "LoadUrl"
 * argument when the view is made. Dismissing sets halfGameDialogCancelEvent on the
 * RoomGameViewModel of the parent fragment, or else of the activity.
 */
package cn.v6.garnetro.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.garnetro.R
import cn.v6.garnetro.databinding.FragmentHalfRoomGameDialogBinding
import cn.v6.garnetro.listener.SixRoomJsCallbackImpl
import cn.v6.garnetro.v6library.dialogfragment.RoomCommonStyleDialogFragment
import cn.v6.garnetro.viewmodel.RoomGameViewModel
import cn.v6.garnetro.hfbridge.SixWebViewCreateProvider

/**
 * 语音房的半屏游戏页: 底部弹出游戏 H5; 再次打开同一地址时只重新显示, 关掉后告诉房间
 */
class RoomGameDialogHalfFragment : RoomCommonStyleDialogFragment<FragmentHalfRoomGameDialogBinding>() {

    private var loadUrl: String? = null

    override fun getLayoutId(): Int = R.layout.fragment_half_room_game_dialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadUrl = arguments?.getString(KEY_LOAD_URL, "")
        binding.webGame.setWebViewCreateProvider(SixWebViewCreateProvider(lifecycle, false, SixRoomJsCallbackImpl(requireActivity())))
        // An empty or missing URL closes the dialog right away.
        if (TextUtils.isEmpty(loadUrl)) {
            dismissSafe()
        } else {
            binding.webGame.showUrl(loadUrl)
        }
    }

    /**
     * Needs the view to exist, since a new URL is loaded through binding.
     */
    fun showDialog(newLoadUrl: String?) {
        if (TextUtils.isEmpty(newLoadUrl)) {
            return
        }
        // Example: showing "a" and then "a" again only shows the dialog again, while "b" updates
        // the field and the arguments and then loads. The copy in the arguments is what
        // onViewCreated reads after recreation.
        if (!TextUtils.equals(loadUrl, newLoadUrl)) {
            loadUrl = newLoadUrl
            arguments?.putString(KEY_LOAD_URL, newLoadUrl)
            binding.webGame.showUrl(newLoadUrl)
        }
        dialog?.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The web view is destroyed along with each view.
        binding.webGame.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val owner: ViewModelStoreOwner = parentFragment ?: activity ?: return
        ViewModelProvider(owner)[RoomGameViewModel::class.java].halfGameDialogCancelEvent.value = true
    }

    companion object {
        private const val KEY_LOAD_URL = "LoadUrl"
    }
}
