/*
 * Shows a sent greeting in the same bubble as SayHiPop, centred above the anchor for duration
 * milliseconds. It keeps its own single bubble, apart from the guide bubble.
 */
package cn.v6.garnetro.ui.view

import android.app.Activity
import android.view.View
import android.widget.PopupWindow

/**
 * 打招呼后在图标上方显示这次的招呼语，显示 duration 毫秒后自动消失
 */
class SayHiTextPop {

    companion object {

        private var pop: PopupWindow? = null

        fun showSayHiTextPop(activity: Activity, msg: String?, anchor: View?, duration: Long, onDismiss: PopupWindow.OnDismissListener?) {
            // A null anchor, a null or empty message, or a finishing activity shows nothing and
            // leaves any current bubble.
            if (anchor == null || msg.isNullOrEmpty() || activity.isFinishing) {
                return
            }
            releasePop()
            pop = SayHiPop(activity, msg).also {
                it.setOnDismissListener(onDismiss)
                it.showAbove(anchor, duration)
            }
        }

        fun releasePop() {
            pop?.takeIf { it.isShowing }?.dismiss()
            pop = null
        }
    }
}
