package cn.v6.garnetro.v6library.dialogfragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.ViewDataBinding
import cn.v6.garnetro.v6library.R

/**
 * The panel dialogs of a room (beauty, games, picking a receiver ...): the layout of getLayoutId
 * on a transparent window that fixRoomDialogWindows places, by default along the bottom in
 * portrait and along the right side, getDialogWidth wide, in landscape. It is placed again after
 * each rotation.
 */
abstract class RoomCommonStyleDialogFragment<T : ViewDataBinding> : SafeDialogFragment<T>() {

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.RoomCommonStyleDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return bindingContentView(getLayoutId())
    }

    override fun onStart() {
        super.onStart()
        fixRoomDialogWindows()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        fixRoomDialogWindows()
    }

    /**
     * The width of the panel when it sits at the right side in landscape.
     */
    open fun getDialogWidth(): Int = (375 * resources.displayMetrics.density).toInt()

    /**
     * Sizes and places the window for the current orientation.
     */
    open fun fixRoomDialogWindows() {
        val window = dialog?.window ?: return
        val params = window.attributes
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.setGravity(Gravity.END)
            params.width = getDialogWidth()
            params.height = WindowManager.LayoutParams.MATCH_PARENT
        } else {
            window.setGravity(Gravity.BOTTOM)
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        window.attributes = params
    }
}
