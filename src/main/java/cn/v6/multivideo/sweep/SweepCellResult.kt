package cn.v6.multivideo.sweep

/**
 * 扫雷，格子结果
 */
data class SweepCellResult(val endStatus: SweepCellEndStatus) : SweepCellStatus() {


}
