/*
 * Seat list fragment for the auction mode, with its own seat title.
 */
package cn.v6.garnetro.ui.fragment.radio

import cn.v6.garnetro.R

/**
 * 语音房拍拍(拍卖)玩法的麦位
 */
class RadioSeatPaiPaiFragment : RadioSeatOpationFragment() {

    override fun getSeatTitle(): String = getString(R.string.radio_seat_title_paipai)
}
