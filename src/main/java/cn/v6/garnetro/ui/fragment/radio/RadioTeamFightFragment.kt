/*
 * Seat list fragment for the team fight mode; it sets the PK game type and its own title.
 */
package cn.v6.garnetro.ui.fragment.radio

import cn.v6.garnetro.R
import com.v6.room.util.RoomTypeHelper

/**
 * 语音房团战玩法的麦位
 */
class RadioTeamFightFragment : RadioSeatOpationFragment() {

    init {
        mGameType = RoomTypeHelper.gameModePk
    }

    override fun getSeatTitle(): String = getString(R.string.radio_seat_title_team_fight)
}
