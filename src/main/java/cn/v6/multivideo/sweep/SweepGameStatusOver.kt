package cn.v6.multivideo.sweep

/**
 * Sweep(扫雷)游戏 结束状态
 * 状态(progress):
 *     4: 游戏结束
 *     5: 游戏结束
 */
object SweepGameStatusOver : SweepGameStatus() {
}
