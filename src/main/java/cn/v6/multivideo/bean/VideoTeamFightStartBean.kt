package cn.v6.multivideo.bean

import com.common.bus.BaseMsg

/**
 * 视频房团战开始 (socket 3361)
 */
data class VideoTeamFightStartBean(val game: String? = null, val content: StartBean? = null) : BaseMsg()
