/*
 * Carries a team-fight progress update whose content bundles round state, scores, seat users,
 * border animations and the result. Every property is nullable and defaults to null, so a message
 * missing any key still constructs.
 */
package cn.v6.multivideo.bean

import cn.v6.garnetro.v6library.bean.MultiUserBean
import com.common.bus.BaseMsg
import java.io.Serializable

/**
 * 视频房团战进度 (socket 3362): progress "1" 进行中, "2" 出结果, "0"/"3" 结束
 */
data class VideoTeamFightProgressBean(val game: String? = null, val content: Progress? = null) : BaseMsg() {

    /**
     * duration reuses the countdown type, so it carries a phase type and remaining seconds rather
     * than a plain string. Scores are named leftIntegral and rightIntegral here.
     */
    data class Progress(
        val progress: String? = null,
        val roundId: String? = null,
        val animateUrl: String? = null,
        val duration: VideoGameCutDownBean.CountDown? = null,
        val leftIntegral: String? = null,
        val rightIntegral: String? = null,
        val background: String? = null,
        val list: List<MultiUserBean>? = null,
        val borderWin: String? = null,
        val borderFail: String? = null,
        val win: String? = null
    ) : Serializable
}
