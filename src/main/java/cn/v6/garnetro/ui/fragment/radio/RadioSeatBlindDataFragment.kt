/*
 * Standard seat grid whose title is the blind-date string resource.
 */
package cn.v6.garnetro.ui.fragment.radio

import cn.v6.garnetro.R

/**
 * 相亲语音房的麦位
 */
class RadioSeatBlindDataFragment : RadioSeatOpationFragment() {

    override fun getSeatTitle(): String = getString(R.string.radio_seat_title_blind_date)
}
