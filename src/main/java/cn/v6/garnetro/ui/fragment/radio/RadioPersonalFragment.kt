/*
 * Standard seat grid whose title is the personal-radio string resource.
 */
package cn.v6.garnetro.ui.fragment.radio

import cn.v6.garnetro.R

/**
 * 个人电台的麦位
 */
class RadioPersonalFragment : RadioSeatOpationFragment() {

    override fun getSeatTitle(): String = getString(R.string.radio_seat_title_personal)
}
