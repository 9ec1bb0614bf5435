/*
 * Love-game seat grid whose title combines the current step with an optional total and refreshes
 * when either one changes.
 */
package cn.v6.garnetro.ui.fragment.radio

import cn.v6.garnetro.R
import com.v6.room.util.RoomTypeHelper

/**
 * 语音房相亲玩法的麦位; curStep 是玩法的阶段, "1" 为选人阶段(这时按自己的性别上麦)
 */
class RadioSeatLoveFragment : RadioSeatOpationFragment() {

    var curStep: String? = null
        set(value) {
            field = value
            // Before the view exists only the value is stored; the refreshTitle in onInitView
            // shows it later.
            if (view != null) {
                refreshTitle()
            }
        }

    /**
     * 这一场牵手成功的总数, 排在标题后
     */
    var loveTotal: String? = null
        set(value) {
            field = value
            if (view != null) {
                refreshTitle()
            }
        }

    init {
        mGameType = RoomTypeHelper.gameModeLove
    }

    /**
     * A null step is formatted as an empty string; the total and its leading space are added only
     * when non-empty.
     */
    override fun getSeatTitle(): String = getString(R.string.radio_seat_title_love, curStep ?: "") +
            if (loveTotal.isNullOrEmpty()) "" else " " + getString(R.string.radio_love_total, loveTotal)
}
