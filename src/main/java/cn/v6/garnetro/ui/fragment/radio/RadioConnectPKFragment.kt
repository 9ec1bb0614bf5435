/*
 * Standard seat grid that only swaps in the connect-PK title string.
 */
package cn.v6.garnetro.ui.fragment.radio

import cn.v6.garnetro.R

/**
 * 语音房和另一个房间连麦 PK 时的麦位
 */
class RadioConnectPKFragment : RadioSeatOpationFragment() {

    override fun getSeatTitle(): String = getString(R.string.radio_seat_title_connect_pk)
}
