package cn.v6.multivideo.sweep

/**
 * 格子选择状态
 */
object SweepCellOption : SweepCellStatus() {
}
