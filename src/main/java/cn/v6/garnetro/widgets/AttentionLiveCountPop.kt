/*
 * Inflates the tip layout into a wrap-content popup, fills in the live-count text and shows the
 * popup centred above an anchor view. showAtAnchor measures the content unconstrained and computes
 * the position from the anchor's window coordinates.
 */
package cn.v6.garnetro.widgets

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import cn.v6.garnetro.R

/**
 * 底部动态按钮上方的气泡："N 位关注的主播正在直播"
 */
class AttentionLiveCountPop(context: Context, count: Int) :
    PopupWindow(LayoutInflater.from(context).inflate(R.layout.pop_hall_tab_tip, null),
        android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT) {

    init {
        contentView.findViewById<TextView>(R.id.tv_tip).text =
            context.getString(R.string.hall_attention_live_count, count)
        isOutsideTouchable = true
    }

    fun showPopupWindow(anchor: View) {
        showAtAnchor(this, anchor)
    }

    companion object {
        /**
         * 显示在按钮正上方
         */
        fun showAtAnchor(pop: PopupWindow, anchor: View) {
            // An anchor that is not attached to a window has no token to show against, so nothing
            // is shown.
            if (anchor.windowToken == null) {
                return
            }
            pop.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val location = IntArray(2)
            anchor.getLocationInWindow(location)
            // Centres the popup horizontally: an anchor at x 100 that is 80 wide, with a popup 120
            // wide, gives x 100 + (80 - 120) / 2 = 80.
            val x = location[0] + (anchor.width - pop.contentView.measuredWidth) / 2
            // Places the popup's bottom edge on the anchor's top edge.
            val y = location[1] - pop.contentView.measuredHeight
            pop.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)
        }
    }
}
