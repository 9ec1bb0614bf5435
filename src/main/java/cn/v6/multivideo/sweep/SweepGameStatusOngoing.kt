package cn.v6.multivideo.sweep

/**
 * Sweep(扫雷)游戏 进行中状态
 * 状态(progress):
 *   2: 游戏进行中
 */
object SweepGameStatusOngoing : SweepGameStatus() {
}
