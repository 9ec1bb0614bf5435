package cn.v6.multivideo.sweep

/**
 * 格子未知状态
 */
object SweepCellUnkonw : SweepCellStatus() {
}
