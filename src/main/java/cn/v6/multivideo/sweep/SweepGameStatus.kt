package cn.v6.multivideo.sweep

/**
 * Sweep(扫雷)游戏多状态基类
 * 状态(progress):
 *     5: 游戏结束
 *     4: 游戏结束
 *     3: 结算阶段
 *     2: 游戏进行中
 *     1: 游戏系统已开始
 *     0: 游戏默认状态，游戏尚未开始
 */
sealed class SweepGameStatus {


}
