/*
 * Multi-user PK bar: a GridLayout with one text cell per user, plus the shared controls below.
 * setData rebuilds the cells only when the seated users changed or the count differs. It then
 * fills each cell by index and sets the state line. The nums helper is shared with MultiUserPkView
 * and TeamPkLayout.
 */
package cn.v6.garnetro.pk.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.GridLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import cn.v6.garnetro.pk.event.PkEvent
import cn.v6.garnetro.v6library.bean.UserPkInfo
import cn.v6.garnetro.v6library.bean.V6ConnectPk1570Bean
import cn.v6.garnetro.v6library.utils.CharacterUtils
import com.common.bus.V6RxBus

/**
 * 多人 PK 的 PK 条: 每个连麦的人一格 (昵称和战力), 一行的格数随人数; 本房主播的格标出;
 * 结束时显示战力最高的人. 点别人的格看资料卡
 */
class MultiPkProgressLayout(context: Context, lifecycleOwner: LifecycleOwner) : BasePkView(context) {

    /** 本房主播 */
    var ruid: String = ""
    private val grid = GridLayout(context)

    init {
        addView(grid, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(controls)
        bindTo(lifecycleOwner)
    }

    fun setSpanCount(spanCount: Int) {
        // Zero or negative counts are ignored. A real change clears the cells, since their
        // positions no longer fit.
        if (spanCount > 0 && grid.columnCount != spanCount) {
            grid.removeAllViews()
            grid.columnCount = spanCount
        }
    }

    /**
     * @param isSeatUsersChanged 连麦的人变了: 重新排格子
     */
    fun setData(pkResult: V6ConnectPk1570Bean, isSeatUsersChanged: Boolean) {
        val users = pkResult.userlist ?: emptyList()
        // When the count matches, the cells are kept and the index-based fill below reuses them.
        if (isSeatUsersChanged || grid.childCount != users.size) {
            grid.removeAllViews()
            for (i in users.indices) {
                val cell = text("", Color.WHITE)
                cell.gravity = Gravity.CENTER
                // Weight 1 on the column spec makes the cells share the row width evenly.
                grid.addView(cell, GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f)))
            }
        }
        users.forEachIndexed { i, user -> showUser(grid.getChildAt(i) as TextView, user) }
        val isOver = pkResult.state == 0
        // On a tie, maxByOrNull takes the first user with the top score. On an empty list it gives
        // null, which leads to the running text.
        val winner = users.maxByOrNull { nums(it) }
        showPkState(isOver, if (isOver && winner != null) "${winner.alias} 获胜" else "多人PK进行中",
            3, pkResult.pkType, "1", "0")
    }

    private fun showUser(cell: TextView, user: UserPkInfo) {
        val mark = if (user.uid == ruid) "(本房)" else ""
        cell.text = "${user.alias ?: ""}$mark\n${nums(user)}战力"
        // The room's own anchor gets no click handler.
        cell.setOnClickListener(if (user.uid != ruid) {
            { V6RxBus.postEvent(PkEvent("userInfo", user.uid)) }
        } else null)
    }

    override fun onDestroy() {
        grid.removeAllViews()
        super.onDestroy()
    }

    companion object {
        /**
         * Non-numeric nums counts as 0; for example, "1200" gives 1200 and "abc" gives 0.
         */
        fun nums(user: UserPkInfo): Long =
            if (CharacterUtils.isNumeric(user.nums)) user.nums.toLong() else 0L
    }
}
