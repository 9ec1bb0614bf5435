/*
 * Decides whether a list item counts as exposed by comparing its on-screen area with its full
 * area.
 */
package cn.v6.garnetro.v6library.utils

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表项的可见程度
 */
object RecyclerViewUtils {

    /** 至少这么多可见才算曝光 */
    private const val VISIBLE_PERCENT = 50

    /**
     * position 处的列表项是否有一半以上可见
     */
    fun getItemViewVisibilityPercentage(recyclerView: RecyclerView?, position: Int): Boolean {
        // A null RecyclerView or layout manager, or a position with no laid-out view, counts as
        // not visible.
        val view = recyclerView?.layoutManager?.findViewByPosition(position) ?: return false
        // Guards the division below against a zero area.
        if (view.height <= 0 || view.width <= 0) {
            return false
        }
        val rect = Rect()
        if (!view.getLocalVisibleRect(rect)) {
            return false
        }
        // Long arithmetic keeps the product from overflowing; a 1000x200 item with 1000x120
        // showing gives 120000 * 100 / 200000 = 60, which passes the threshold of 50.
        val visible = rect.height().toLong() * rect.width() * 100 / (view.height.toLong() * view.width)
        return visible >= VISIBLE_PERCENT
    }
}
