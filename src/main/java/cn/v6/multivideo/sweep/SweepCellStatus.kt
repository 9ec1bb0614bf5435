package cn.v6.multivideo.sweep

/**
 * 格子状态的基类
 *
 * 目前有 3个状态：
 *      选择状态
 *      结果状态（用户翻开后，选中位置的点位状态）
 *      未知状态
 *
 */
sealed class SweepCellStatus {


}
