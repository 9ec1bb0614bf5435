/*
 * Reports the navigation bar height and visibility to a callback once a view is attached to its
 * window. It reads the bar's bottom inset from the root window insets and, when that inset is
 * zero, falls back to the height the input dialog computes itself.
 */
package cn.v6.chat.dialog

import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import cn.v6.chat.util.NavigationBarCallback

class NavigationBarAttachListener(
    private val callback: NavigationBarCallback, private val dialog: PublicChatInputDialog
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        // The non-null assertion throws if the view has no root insets. That can happen if this
        // listener fires on a view that lacks attached window insets.
        ViewCompat.getRootWindowInsets(v)!!.let { windowInsets ->
            windowInsets.getInsets(
                WindowInsetsCompat.Type.navigationBars()
            ).bottom.let { barHeight ->
                val isVisible = windowInsets.isVisible(
                    WindowInsetsCompat.Type.navigationBars()
                ) && windowInsets.getInsets(
                    WindowInsetsCompat.Type.navigationBars()
                ).bottom > 0
                // With a zero inset, isVisible is also false, so the fallback height is reported
                // as not visible.
                if (barHeight > 0) {
                    callback.onHeight(barHeight, isVisible)
                } else {
                    // No inset reported: fall back to the dialog's own navigation bar height
                    callback.onHeight(dialog.navigationBarHeight(), isVisible)
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
    }
}
