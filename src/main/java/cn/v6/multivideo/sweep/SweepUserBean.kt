package cn.v6.multivideo.sweep

/**
 * SweepUserBean
 * 扫雷用户信息
 */
 data class SweepUserBean(var uid: String?, var picuser: String?,
              var isMark: Boolean , var score: Int ) {
}
