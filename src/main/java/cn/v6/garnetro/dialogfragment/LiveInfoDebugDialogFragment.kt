/*
 * Debug dialog whose entire view is a selectable TextView showing the "address" argument, so the
 * text can be copied. A null address shows as empty text.
 */
package cn.v6.garnetro.dialogfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import cn.v6.garnetro.v6library.dialogfragment.SafeDialogFragment

/**
 * 调试用：显示房间当前播放的流地址，可选中复制
 */
class LiveInfoDebugDialogFragment : SafeDialogFragment<ViewDataBinding>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return TextView(requireContext()).apply {
            text = arguments?.getString(KEY_ADDRESS).orEmpty()
            setTextIsSelectable(true)
            // Padding is given in raw pixels, not dp, so its visual size varies with screen
            // density.
            setPadding(32, 32, 32, 32)
        }
    }

    companion object {
        private const val KEY_ADDRESS = "address"

        fun newInstance(address: String?): LiveInfoDebugDialogFragment =
            LiveInfoDebugDialogFragment().apply {
                arguments = Bundle().apply { putString(KEY_ADDRESS, address) }
            }
    }
}
