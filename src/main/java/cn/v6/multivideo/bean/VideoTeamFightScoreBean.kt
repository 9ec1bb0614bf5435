/*
 * Carries only the two teams' updated scores as nullable strings; a key absent from the message
 * leaves null.
 */
package cn.v6.multivideo.bean

import com.common.bus.BaseMsg
import java.io.Serializable

/**
 * 视频房团战双方积分更新 (socket 3363)
 */
data class VideoTeamFightScoreBean(val game: String? = null, val content: Score? = null) : BaseMsg() {

    data class Score(val leftIntegral: String? = null, val rightIntegral: String? = null) : Serializable
}
