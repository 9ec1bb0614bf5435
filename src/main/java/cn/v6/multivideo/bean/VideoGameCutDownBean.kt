package cn.v6.multivideo.bean

import com.common.bus.BaseMsg
import java.io.Serializable

/**
 * 视频房玩法倒计时 (socket 3333): content.type 为倒计时阶段 (11 团战中, 12 惩罚中), content.sec 为剩余秒数
 */
data class VideoGameCutDownBean(val game: String? = null, val content: CountDown? = null) : BaseMsg() {

    data class CountDown(val type: Int = 0, val sec: Long = 0L) : Serializable
}
