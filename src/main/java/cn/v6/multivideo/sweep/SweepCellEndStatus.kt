package cn.v6.multivideo.sweep

/**
 * 格子结束状态的基类
 * 用户翻开后，选中位置的点位状态
 */
sealed class SweepCellEndStatus {


}
