package cn.v6.multivideo.bean

import com.common.bus.BaseMsg

/**
 * 视频房玩法结束 (socket 3365)
 */
data class VideoLoveOverBean(val game: String? = null, val content: VideoGameOverBean? = null) : BaseMsg()
