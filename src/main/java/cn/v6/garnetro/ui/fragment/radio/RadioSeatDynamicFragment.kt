package cn.v6.garnetro.ui.fragment.radio

import cn.v6.garnetro.R

/**
 * 动态相亲语音房的麦位
 */
class RadioSeatDynamicFragment : RadioSeatOpationFragment() {

    override fun getSeatTitle(): String = getString(R.string.radio_seat_title_dynamic)
}
