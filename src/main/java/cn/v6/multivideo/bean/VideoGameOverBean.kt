package cn.v6.multivideo.bean

import java.io.Serializable

/**
 * 玩法结束的内容: 结果 (win) 和恢复的房间背景图
 */
data class VideoGameOverBean(val win: String? = null, val background: String? = null) : Serializable
