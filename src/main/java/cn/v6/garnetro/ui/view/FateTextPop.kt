/*
 * Keeps at most one tip popup in a companion-level field. Showing a new popup first dismisses the
 * previous one, and releasePop clears the field.
 */
package cn.v6.garnetro.ui.view

import android.app.Activity
import android.view.View
import android.widget.PopupWindow

/**
 * 缘分房间的任务提示：在缘分进度上方显示服务端给的提示语，显示 duration 毫秒后自动消失
 */
class FateTextPop {

    companion object {

        private var pop: PopupWindow? = null

        fun showRoomFateTextPop(activity: Activity, tips: String?, anchor: View?, duration: Long, onDismiss: PopupWindow.OnDismissListener?) {
            // Nothing is shown, and onDismiss is not called, when the anchor is missing, the tips
            // are null or empty, or the activity is finishing.
            if (anchor == null || tips.isNullOrEmpty() || activity.isFinishing) {
                return
            }
            releasePop()
            pop = SayHiPop(activity, tips).also {
                it.setOnDismissListener(onDismiss)
                it.showAbove(anchor, duration)
            }
        }

        fun releasePop() {
            // Dismissing a showing popup also runs its dismiss listener. The field is cleared
            // either way.
            pop?.takeIf { it.isShowing }?.dismiss()
            pop = null
        }
    }
}
