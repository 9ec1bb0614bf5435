/*
 * Keeps one shared board for the multi-mic minesweeper game: its dimensions, cell list, game
 * status, the login uid and the indices changed by the latest server push. A board is built by one
 * of the initSweepGame overloads, updated by setSweepRoundResult and setSweepSelectBean, and
 * cleared by overSweepGame. Server coordinates become list indices through SweepHelper, which
 * reads sweepCol from this instance, so an init call must come before any update. A separate
 * scoreTotal counter feeds the score animation and is reset on its own.
 */
package cn.v6.multivideo.sweep

import androidx.collection.ArraySet
import cn.v6.multivideo.bean.MultiSweepRoundResultBean
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import com.v6.room.bean.SweepUserScoreBean

/**
 * @description 多麦扫雷游戏管理类
 */
class SweepManager private constructor() {
    // 总分数
    private var scoreTotal: Long = 0L

    /**
     * 动画专用接口
     * 获取当前分数
     */
    fun getScoreAnimInternal(): Long {
        // Reads the score without adding to it, unlike getScoreInternal.
        return scoreTotal
    }


    /**
     * 逻辑接口
     * 增加分数
     */
    fun getScoreInternal(): Long {
        // 模拟当前分数，每次 增加 10 * 60 = 600
        scoreTotal += 10 * 60
        // Each call adds 600, so three calls give 1800 until resetScoreAnimInternal is called.
        return scoreTotal
    }

    /**
     * 日志打印格子信息
     */
    private fun logSweepCells() {

        val builder: StringBuilder = StringBuilder()
        val build = builder.append("\n");
        // Counter starts at 1; when it reaches 8 a newline is written and it resets to 1, so rows
        // of 8 cells are logged whatever sweepCol is.
        var i = 1;
        for (item in sweepCells) {
            build.append(item.targetValue + " ");

            if (i / 8 == 1) {
                i = 0;
                builder.append("\n");
            }
            i++
        }
        LogUtils.e("Sweep", builder.toString())
    }


    /**
     * 重置用于动画的分数
     */
    fun resetScoreAnimInternal() {
        scoreTotal = 0L
    }

    //用户的uid
    var uid: String = UserInfoUtils.getLoginUID()

    // 扫雷行数
    var sweepRow: Int = 0
        private set

    // 扫雷列数
    var sweepCol: Int = 0
        private set

    // 扫雷游戏状态
    var sweepGameStatus: SweepGameStatus = SweepGameStatusUninitialized
        set(value) {
            // Every assignment is logged, including those made by init and over.
            field = value;
            LogUtils.e("Sweep", "当前Sweep游戏的状态 " + value)
        }

    // 扫雷格子信息
    val sweepCells: ArrayList<SweepCellBean> by lazy { ArrayList<SweepCellBean>() }


    // 扫雷当前  播麦 或 连麦状态
    var isMicOnLineUser: Boolean = true


    /**
     * Indices of cells changed by the latest push; both push handlers clear it first, so it must
     * be read before the next push arrives.
     */
    val localRefreshList: ArraySet<Int> by lazy { ArraySet<Int>() }


    companion object {
        /**
         * 单例
         * 基于内部类实现，保证只会有一个实例，并且只有在SingletonHolder第一次被使用时才会被初始化
         */
        val instance: SweepManager
            get() = SingletonHolder.instance

    }

    /**
     * The holder object is initialized on first access to instance, so the manager is created
     * lazily and only once.
     */
    private object SingletonHolder {
        val instance = SweepManager()
    }

    /**
     * @param row 行数
     * @param col 列数
     */
    fun initSweepGame(row: Int, col: Int) {

        LogUtils.e("Sweep", "当前Sweep游戏棋盘初始化 " + row + " x " + col)

        //当前用户uid
        uid = UserInfoUtils.getLoginUID()

        // Status is set before the loop because each new cell takes the current status.
        sweepGameStatus = SweepGameStatusInit

        sweepRow = row; // 行数
        sweepCol = col; // 列数

        // The singleton is reused across games, so old cells are removed first.
        sweepCells.clear()

        // 初始状态 描述
        for (i in 0 until row * col) {
            // Creates row * col cells with value "-1"; for example, 3 x 4 gives 12.
            sweepCells.add(SweepCellBean("-1", sweepGameStatus));
        }


    }

    /**
     * 中途 进入 游戏处理
     */
    fun initSweepGame(row: Int, col: Int, gameStatus: SweepGameStatus, map: List<String>) {
        LogUtils.e("Sweep", "中途进来用户Sweep游戏棋盘初始化 " + row + " x " + col)
        sweepGameStatus = gameStatus
        sweepRow = row
        sweepCol = col
        sweepCells.clear()
        // 按下发的格子值初始化
        for (item in map) {
            // Here the number of cells follows the size of map, not row * col.
            sweepCells.add(SweepCellBean(item, sweepGameStatus));
        }

        logSweepCells()


    }

    /**
     * 游戏结束的时候将用到的相应
     * 释放内存与重置相应
     */
    fun overSweepGame() {
        LogUtils.e("Sweep", "当前Sweep游戏结束，释放资源")
        sweepGameStatus = SweepGameStatusOver
        sweepRow = 0;
        sweepCol = 0;
        sweepCells.clear()

    }

    /**
     * 游戏中，服务端推送的回合结果
     */
    fun setSweepRoundResult(bean: MultiSweepRoundResultBean.ContentEntity.ContentEntity1) {
        // Entries with an empty position are skipped; each other entry's cell index is recorded
        // and its value updated.
        localRefreshList.clear()

        // 解析
        for (itemCurrent in bean.map) {
            if (itemCurrent.position.isNullOrEmpty()) {
                continue
            }
            val index = SweepHelper.coordinatesToPosition(itemCurrent.position)
            localRefreshList.add(index)
            var sweepCellBean = sweepCells.get(index)
            sweepCellBean.updateCellValue(itemCurrent.value)
        }

        // Player entries update the round result of their cells, but those indices are not added
        // to localRefreshList.
        for (itemPlayer in bean.players) {
            if (itemPlayer.position.isNullOrEmpty()) {
                continue
            }
            var sweepCellBean = sweepCells.get(SweepHelper.coordinatesToPosition(itemPlayer.position))
            sweepCellBean.updateCellRoundResult(itemPlayer)
        }

        logSweepCells()

    }


    /**
     * 游戏中，服务端推送消息过来 （选择阶段）
     */
    fun setSweepSelectBean(bean: List<SweepUserScoreBean>) {
        localRefreshList.clear()
        var hasUserSelect = false
        for (index in bean) {
            LogUtils.e("Sweep", "选择阶段，服务端下发数据：" + index + "  uid = " + uid)
            if (index.uid == uid) {
                if (!index.position.isNullOrEmpty()) {
                    hasUserSelect = true
                    break
                }
            }
        }
        LogUtils.e("Sweep", "选择阶段，自己是否选择：" + hasUserSelect)

        // Same as !isMicOnLineUser || hasUserSelect: viewers not on the mic always apply the
        // picks, while a mic user applies them only after their own uid has a nonempty position.
        if (!isMicOnLineUser || (isMicOnLineUser && hasUserSelect)) {

            for (item in bean) {
                LogUtils.e("Sweep", item.toString())

                if (item.position.isNullOrEmpty()) {
                    continue
                }
                val index = SweepHelper.coordinatesToPosition(item.position)
                localRefreshList.add(index)
                var sweepCellBean = sweepCells.get(index)
                sweepCellBean.updateCellSelectUser(item, sweepGameStatus)
            }
        }
    }


}
