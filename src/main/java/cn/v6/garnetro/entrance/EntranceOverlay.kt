/*
 * Keeps one reusable TextView banner in the room's FrameLayout. show retargets its text and bottom
 * margin and restarts a hide timer. clear cancels the timer and removes the view at once, and the
 * lifecycle observer calls clear on destroy so no pending hide outlives the owner.
 */
package cn.v6.garnetro.entrance

import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import cn.v6.garnetro.R
import cn.v6.garnetro.v6library.bean.WelcomeBean

/**
 * 进场条: 房间底部上方的一行 "某人 进入房间", 播 [SHOW_TIME] 毫秒后收起; 新的进场替换正在播的
 */
class EntranceOverlay(private val container: FrameLayout, lifecycleOwner: LifecycleOwner) {

    private val entranceView = TextView(container.context).apply {
        setTextColor(ContextCompat.getColor(context, R.color.entrance_text))
        setBackgroundColor(ContextCompat.getColor(context, R.color.entrance_bg))
        // 8dp and 4dp of padding converted to pixels; at density 3 that is 24px on the sides and
        // 12px at top and bottom.
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
    }
    private val hide = Runnable { container.removeView(entranceView) }

    init {
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                clear()
            }
        })
    }

    fun show(bottom: Int, bean: WelcomeBean) {
        entranceView.text = container.context.getString(R.string.entrance_enter_room, bean.alias)
        val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.START)
        lp.bottomMargin = bottom
        // The view is added only once, because adding a view that already has a parent would
        // throw.
        if (entranceView.parent == null) {
            container.addView(entranceView, lp)
        } else {
            entranceView.layoutParams = lp
        }
        // Cancelling first gives each new entrant a full SHOW_TIME, instead of letting an earlier
        // timer cut it short.
        container.removeCallbacks(hide)
        container.postDelayed(hide, SHOW_TIME)
    }

    fun clear() {
        container.removeCallbacks(hide)
        hide.run()
    }

    companion object {
        const val SHOW_TIME = 3000L
    }
}
