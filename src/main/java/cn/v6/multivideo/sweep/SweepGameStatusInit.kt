package cn.v6.multivideo.sweep

/**
 * Sweep(扫雷)游戏 已开始状态
 * 状态(progress):
 *      1: 游戏系统已开始
 *
 */
object SweepGameStatusInit : SweepGameStatus() {
}
