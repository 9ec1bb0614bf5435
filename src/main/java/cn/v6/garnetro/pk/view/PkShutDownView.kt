/*
 * Countdown text that ticks once a second while attached. Detaching stops the tick but keeps the
 * remaining count, so reattaching resumes from there.
 */
package cn.v6.garnetro.pk.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import cn.v6.garnetro.pk.event.PkLayerEvent
import com.common.bus.V6RxBus

/**
 * 花式 PK 的倒计时: 每秒减一, 到 0 时发 PkLayerEvent (PK 层收起倒计时)
 */
class PkShutDownView(context: Context, countDown: Long) : TextView(context) {

    private var remaining = countDown

    private val tick = object : Runnable {
        override fun run() {
            remaining--
            if (remaining <= 0) {
                V6RxBus.postEvent(PkLayerEvent())
                return
            }
            showRemaining()
            postDelayed(this, 1000)
        }
    }

    init {
        setTextColor(Color.WHITE)
        textSize = 24f
        gravity = Gravity.CENTER
        showRemaining()
    }

    private fun showRemaining() {
        text = remaining.toString()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach starts one tick chain, and the matching detach removes it.
        postDelayed(tick, 1000)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }
}
