package cn.v6.multivideo.sweep

/**
 * Sweep(扫雷)游戏 未开始状态
 * 状态(progress):
 * 状态0：游戏未开始（初始状态）
 *
 */
object SweepGameStatusUninitialized : SweepGameStatus() {
}
