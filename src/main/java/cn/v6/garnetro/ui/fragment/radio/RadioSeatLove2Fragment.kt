/*
 * Love-game seat grid whose title counts down once a second from the value given to setCountTime.
 */
package cn.v6.garnetro.ui.fragment.radio

import android.os.CountDownTimer
import cn.v6.garnetro.R
import com.v6.room.util.RoomTypeHelper

/**
 * 语音房相亲玩法限时阶段的麦位: 标题显示剩下的秒数(countTime, 秒), 到 0 为止
 */
class RadioSeatLove2Fragment : RadioSeatOpationFragment() {

    private var countTime: Long = 0
    private var timer: CountDownTimer? = null

    init {
        mGameType = RoomTypeHelper.gameModeLove
    }

    fun setCountTime(countTime: Long) {
        this.countTime = countTime
        // Without a view the countdown waits for onInitView; with one it restarts at once from the
        // new value.
        if (view != null) {
            startCountDown()
        }
    }

    override fun onInitView() {
        super.onInitView()
        startCountDown()
    }

    private fun startCountDown() {
        // Cancelling first keeps only one timer running.
        timer?.cancel()
        refreshTitle()
        timer = object : CountDownTimer(countTime * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up so a second drops off only after it has fully passed: 9,400 ms left
                // gives (9400+999)/1000 = 10.
                countTime = (millisUntilFinished + 999) / 1000
                refreshTitle()
            }

            override fun onFinish() {
                countTime = 0
                refreshTitle()
            }
        }.start()
    }

    override fun getSeatTitle(): String = getString(R.string.radio_seat_title_love_countdown, countTime)

    override fun onDestroyView() {
        // Stops the ticks once the view is gone; a new view starts again from the last countTime.
        timer?.cancel()
        timer = null
        super.onDestroyView()
    }
}
