/*
 * Standard seat grid fixed at 8 seats, whatever KEY_SITE_NUMBER says.
 */
package cn.v6.garnetro.ui.fragment.radio

/**
 * 八个麦位的语音房
 */
class RadioNineSeatFragment : RadioSeatOpationFragment() {

    override val seatCount: Int
        get() = 8
}
