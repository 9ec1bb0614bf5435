/*
 * Ranking view for the multi-user PK. Each setData rebuilds one row per user, sorted by power from
 * high to low, and takes the winner from the top row.
 */
package cn.v6.garnetro.pk.view

import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout
import cn.v6.garnetro.pk.event.PkEvent
import cn.v6.garnetro.v6library.bean.V6ConnectPk1570Bean
import com.common.bus.V6RxBus

/**
 * 多人连麦房的多人 PK (1570, pkType "3"): 按战力排的名次, 点一行看资料卡
 */
class MultiUserPkView(context: Context) : BasePkView(context) {

    private val rows = LinearLayout(context)

    init {
        rows.orientation = VERTICAL
        addView(rows)
        addView(controls)
    }

    fun setData(pkResult: V6ConnectPk1570Bean) {
        rows.removeAllViews()
        // sortedByDescending keeps input order for ties, so equal scores stay in server order.
        val users = (pkResult.userlist ?: emptyList()).sortedByDescending { MultiPkProgressLayout.nums(it) }
        users.forEachIndexed { i, user ->
            val row = text("${i + 1}. ${user.alias ?: ""}  ${MultiPkProgressLayout.nums(user)}战力", Color.WHITE)
            row.setOnClickListener { V6RxBus.postEvent(PkEvent("userInfo", user.uid)) }
            rows.addView(row)
        }
        val isOver = pkResult.state == 0
        // The first row is the winner once state is 0. With no users, the running text is shown.
        showPkState(isOver, if (isOver && users.isNotEmpty()) "${users[0].alias} 获胜" else "多人连麦PK进行中",
            0, pkResult.pkType, "1", "0")
    }

    /** 多人连麦的 PK 条跟着连麦, 不单独关 */
    override fun canClose() = false

    override fun onDestroy() {
        rows.removeAllViews()
        super.onDestroy()
    }
}
