package cn.v6.multivideo.sweep

/**
 * Sweep(扫雷)游戏 结算阶段状态(progress):
 *   3: 结算阶段
 */
object SweepGameStatusSettlement : SweepGameStatus() {
}
