package cn.v6.multivideo.bean

import cn.v6.garnetro.v6library.bean.MultiUserBean
import java.io.Serializable

/**
 * 团战结果: win 为 "left"/"right"/"draw", 双方积分, 惩罚倒计时 (duration) 和本场 MVP
 */
data class FightResultBean(
    val roundId: String? = null,
    val win: String? = null,
    val borderWin: String? = null,
    val borderFail: String? = null,
    val countDown: String? = null,
    val duration: VideoGameCutDownBean? = null,
    val list: List<MultiUserBean>? = null,
    val animateUrl: String? = null,
    val leftIntegral: String? = null,
    val rightIntegral: String? = null,
    val mvp: FightMvpBean? = null
) : Serializable
