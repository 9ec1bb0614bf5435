package cn.v6.multivideo.sweep

/**
 * Sweep(扫雷)游戏 等待状态
 */
object SweepGameStatusWaiting : SweepGameStatus() {
}
