package cn.v6.multivideo.bean

import com.common.bus.BaseMsg

/**
 * 视频房团战结果 (socket 3364)
 */
data class VideoTeamFightResultBean(val game: String? = null, val content: FightResultBean? = null) : BaseMsg()
