/*
 * Builds a small white-on-pink text bubble, shows it centred above an anchor view and closes it
 * after a given number of milliseconds. The companion keeps at most one guide bubble: each show
 * first dismisses the previous one through releasePop.
 */
package cn.v6.garnetro.ui.view

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import cn.v6.garnetro.R

/**
 * 打招呼的引导气泡：在打招呼图标上方提示可以打个招呼，显示 duration 毫秒后自动消失
 */
class SayHiPop(activity: Activity, text: String) : PopupWindow(
    TextView(activity).apply {
        this.text = text
        setTextColor(Color.WHITE)
        textSize = 12f
        setPadding(24, 12, 24, 12)
        setBackgroundColor(Color.parseColor("#CCFF5A7E"))
    }, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
) {

    init {
        // The transparent background drawable and isOutsideTouchable together let a touch outside
        // close the bubble.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
    }

    /**
     * 显示在 anchor 的正上方
     */
    fun showAbove(anchor: View, duration: Long) {
        // The bubble is measured without limits before showing, because its size is needed to
        // place it.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        // With the anchor at x 100 and 80 wide and a bubble 60 wide, x is 100 + 40 - 30 = 110; y
        // puts the bubble's bottom edge on the anchor's top.
        val x = location[0] + anchor.width / 2 - contentView.measuredWidth / 2
        val y = location[1] - contentView.measuredHeight
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)
        // The isShowing check skips a bubble already closed by an outside touch or by releasePop.
        anchor.postDelayed({ if (isShowing) dismiss() }, duration)
    }

    companion object {

        /**
         * Stays referenced until releasePop or the next show replaces it.
         */
        private var pop: PopupWindow? = null

        fun showSayHiGuidPop(activity: Activity, anchor: View?, duration: Long, onDismiss: PopupWindow.OnDismissListener?) {
            // A null anchor or a finishing activity shows nothing and leaves any current bubble
            // alone.
            anchor ?: return
            if (activity.isFinishing) {
                return
            }
            releasePop()
            pop = SayHiPop(activity, activity.getString(R.string.room_say_hi_guide)).also {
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
