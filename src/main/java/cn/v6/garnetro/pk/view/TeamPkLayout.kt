/*
 * Team PK bar. fillData splits users into two teams, sums each team's power, divides the progress
 * bar and sets the state line through showPkState. isNoExit feeds canClose, so the close button
 * can be kept hidden. It must be set before data that ends the PK, because close visibility is
 * read inside showPkState.
 */
package cn.v6.garnetro.pk.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.garnetro.v6library.bean.V6ConnectPk1570Bean

/**
 * 组队 PK 的 PK 条: 两队 (按 group 分) 各自的人和战力之和, 按战力分的进度条; 本房主播所在的队标出.
 * 开播页刚开的一场 (isNoExit) 结束后不能关掉, 只能再来一次
 */
class TeamPkLayout(
    context: Context,
    private val ruid: String,
    owner: ViewModelStoreOwner?,
    lifecycleOwner: LifecycleOwner,
    pkResult: V6ConnectPk1570Bean
) : BasePkView(context) {

    private val leftTeamView = text("", Color.rgb(0xFF, 0x60, 0x60))
    private val rightTeamView = text("", Color.rgb(0x60, 0xA0, 0xFF))
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    private var isNoExit = false

    init {
        val teams = LinearLayout(context)
        teams.addView(leftTeamView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        rightTeamView.gravity = Gravity.END
        teams.addView(rightTeamView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(teams)
        progressBar.max = 100
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, dp(6)))
        addView(controls)
        bindTo(lifecycleOwner)
        fillData(pkResult, true)
    }

    fun setIsNoExit(isNoExit: Boolean) {
        this.isNoExit = isNoExit
    }

    override fun canClose() = !isNoExit

    /**
     * 两队按 group 第一次出现的先后分左右
     */
    fun fillData(pkResult: V6ConnectPk1570Bean, isSeatUsersChanged: Boolean) {
        // groupBy keeps first-seen order, so the first group listed goes left. Users with no group
        // share one group, and any third group is not shown.
        val groups = (pkResult.userlist ?: emptyList()).groupBy { it.group ?: "" }.values.toList()
        val left = groups.getOrNull(0) ?: emptyList()
        val right = groups.getOrNull(1) ?: emptyList()
        val leftNums = left.sumOf { MultiPkProgressLayout.nums(it) }
        val rightNums = right.sumOf { MultiPkProgressLayout.nums(it) }
        leftTeamView.text = team(left, leftNums)
        rightTeamView.text = team(right, rightNums)
        // For example, 150 against 50 gives 75; with both at 0 the bar sits at 50.
        progressBar.progress = if (leftNums + rightNums == 0L) 50 else (leftNums * 100 / (leftNums + rightNums)).toInt()
        val isOver = pkResult.state == 0
        val status = when {
            !isOver -> "组队PK进行中"
            leftNums == rightNums -> "平局"
            // The left team is the red one, matching its text colour.
            leftNums > rightNums -> "红队获胜"
            else -> "蓝队获胜"
        }
        showPkState(isOver, status, 2, pkResult.pkType, "1", "0")
    }

    private fun team(users: List<cn.v6.garnetro.v6library.bean.UserPkInfo>, nums: Long): String {
        // Marks the room's own anchor with (本房) after its name.
        val names = users.joinToString("、") { (it.alias ?: "") + if (it.uid == ruid) "(本房)" else "" }
        return "$names\n${nums}战力"
    }
}
