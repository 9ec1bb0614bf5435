package cn.v6.multivideo.bean

import cn.v6.garnetro.v6library.bean.MultiUserBean
import java.io.Serializable

/**
 * 团战开始的内容: 左右两队的积分 (left/right), 时长 (秒), 开场动画, 玩法背景, 麦上用户和胜负边框动画
 */
data class StartBean(
    val progress: String? = null,
    val roundId: String? = null,
    val animateUrl: String? = null,
    val duration: String? = null,
    val left: String? = null,
    val right: String? = null,
    val background: String? = null,
    val list: List<MultiUserBean>? = null,
    val borderWin: String? = null,
    val borderFail: String? = null
) : Serializable
