/*
 * Holds one cell's value string, the current game status and the users who picked the cell, and
 * derives the cell's display status from them. Values 0 to 10 are results: 0 blank, 1 to 8 a
 * number, 9 a bomb, 10 a mark. Other values show as an option while the game is ongoing and as
 * unknown otherwise. cellStatus is recomputed only in updateCellValue, and updateCellSelectUser
 * sets it to option.
 */
package cn.v6.multivideo.sweep

import cn.v6.garnetro.v6library.utils.LogUtils
import com.v6.room.bean.SweepUserScoreBean

/**
 * 单元格数据
 */
class SweepCellBean(
    // 单元格数据(默认)
    var targetValue: String = "-1",
    // 游戏状态
    var sweepGameStatus: SweepGameStatus
) {
    // 选择该单元格的用户
    var cellList: ArrayList<SweepUserBean> = ArrayList()
    // 单元格状态
    var cellStatus: SweepCellStatus = when (targetValue.toInt()) {
        // The initial status ignores the game status, so the default "-1" starts as
        // SweepCellUnkonw. A non-numeric value makes toInt throw.
        0 -> SweepCellResult(SweepCellEndBlank)
        in 1..8 -> SweepCellResult(SweepCellEndNumber)
        9 -> SweepCellResult(SweepCellEndBomb)
        10 -> SweepCellResult(SweepCellEndMark)
        else -> SweepCellUnkonw
    }

    // 根据单元格值和游戏状态计算单元格状态
    fun computeCellStatus(): SweepCellStatus =
        // targetValue在0~10之间时为结果状态
        if (targetValue.toInt() in 0..10) {
            when (targetValue.toInt()) {
                0 -> SweepCellResult(SweepCellEndBlank)
                in 1..8 -> SweepCellResult(SweepCellEndNumber)
                9 -> SweepCellResult(SweepCellEndBomb)
                10 -> SweepCellResult(SweepCellEndMark)
                else -> SweepCellResult(SweepCellEndBlank)
            }
        } else {
            // For example, "-1" gives SweepCellOption while the game is ongoing, and
            // SweepCellUnkonw in any other status.
            if (sweepGameStatus is SweepGameStatusOngoing) SweepCellOption else SweepCellUnkonw
        }

    // 更新小轮结束后的用户得分
    fun updateCellRoundResult(bean: SweepUserScoreBean) {
        for (sweepCellUsers in cellList) {
            if (sweepCellUsers.uid == bean.uid) {
                // Replaces the stored score with the difference. A user who picked the cell at
                // integral 20 and finishes the round at 26 gets score 6, which the view shows as
                // +6.
                sweepCellUsers.score = bean.integral.toInt() - sweepCellUsers.score
                break
            }
        }
        LogUtils.e("Sweep",
            "当前游戏状态（小轮结果）：$sweepGameStatus   单元格状态：$cellStatus  单元格值：$targetValue   单元格标记状态：$cellList"
        )
    }

    // 记录选择该单元格的用户
    fun updateCellSelectUser(bean: SweepUserScoreBean, gameStatus: SweepGameStatus) {
        // A selection always sets the status to option, even if the cell already holds a result
        // value.
        sweepGameStatus = gameStatus
        cellStatus = SweepCellOption
        // A user already in the list, matched by uid, is not added again and keeps the first entry
        // and its score.
        if (cellList.isNotEmpty()) {
            var dump = false;
            for (sweepCellUser in cellList) {
                if (sweepCellUser.uid == bean.uid) {
                    dump = true;
                    break
                }
            }
            if (!dump) {
                cellList.add(
                    SweepUserBean(
                        bean.uid,
                        bean.picuser,
                        bean.isMark,
                        bean.integral.toInt()
                    )
                )
            }
        } else {
            cellList.add(
                SweepUserBean(
                    bean.uid,
                    bean.picuser,
                    bean.isMark,
                    bean.integral.toInt()
                )
            )
        }
        LogUtils.e("Sweep",
            "当前游戏状态(选择）：$sweepGameStatus   单元格状态：$cellStatus  单元格标记状态：$cellList"
        )
    }

    // 更新单元格的值并重新计算状态
    fun updateCellValue(value: String) {
        // toInt on the new value throws if the value is not numeric.
        targetValue = value
        cellStatus = computeCellStatus()
    }
}
