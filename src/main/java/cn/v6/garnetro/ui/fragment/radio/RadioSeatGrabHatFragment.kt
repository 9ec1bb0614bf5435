/*
 * Standard seat grid tagged with the hat game mode at construction and titled with its string.
 */
package cn.v6.garnetro.ui.fragment.radio

import cn.v6.garnetro.R
import com.v6.room.util.RoomTypeHelper

/**
 * 语音房抢帽子玩法的麦位
 */
class RadioSeatGrabHatFragment : RadioSeatOpationFragment() {

    init {
        mGameType = RoomTypeHelper.gameModeHat
    }

    override fun getSeatTitle(): String = getString(R.string.radio_seat_title_hat)
}
