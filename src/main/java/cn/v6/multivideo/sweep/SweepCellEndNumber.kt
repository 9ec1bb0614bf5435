package cn.v6.multivideo.sweep

/**
 * 格子结束状态：数字取值
 * 用户翻开后，选中位置的点位状态
 */
object SweepCellEndNumber : SweepCellEndStatus() {
}
