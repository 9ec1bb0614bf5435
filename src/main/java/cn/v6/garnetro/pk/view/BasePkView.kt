/*
 * Base PK bar: a vertical layout to which subclasses add their own rows, then the shared controls
 * row. showPkState drives that row from the PK state. While running it can show pause; after the
 * end it can show again and close, each only when its callback is set or canClose allows it.
 * Callbacks must be set before showPkState runs, since visibility is decided there. bindTo ties
 * onDestroy to a page lifecycle.
 */
package cn.v6.garnetro.pk.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import cn.v6.garnetro.pk.callback.PkAgainCallBack
import cn.v6.garnetro.pk.callback.PkPauseCallBack
import cn.v6.garnetro.pk.event.PkEvent
import com.common.bus.V6RxBus

/**
 * 房间 PK 层里的一条 PK 条: 子类放双方或各人的战力, 底下一行是状态和操作.
 * 开播页有暂停/继续 (进行中) 和再来一次 (结束后); 结束后可以关掉这条 PK 条.
 */
abstract class BasePkView(context: Context) : LinearLayout(context) {

    private var againCallBack: PkAgainCallBack? = null
    private var pauseCallBack: PkPauseCallBack? = null
    /**
     * Local pause state, flipped on each pause tap. It resets to false when the PK ends, so the
     * next round starts unpaused.
     */
    private var isPause = false

    protected val statusView = text("", Color.WHITE)
    private val pauseView = text("暂停", Color.YELLOW)
    private val againView = text("再来一次", Color.YELLOW)
    private val closeView = text("关闭", Color.LTGRAY)
    /**
     * Holds the status text, which takes the spare width, and the three buttons. Subclasses add
     * this row to themselves.
     */
    protected val controls = LinearLayout(context)

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.argb(0xB0, 0x30, 0x10, 0x50))
        setPadding(dp(8), dp(4), dp(8), dp(4))
        controls.gravity = Gravity.CENTER_VERTICAL
        controls.addView(statusView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        for (button in listOf(pauseView, againView, closeView)) {
            // All buttons start hidden; showPkState decides which appear.
            button.visibility = GONE
            button.setPadding(dp(8), dp(2), dp(8), dp(2))
            controls.addView(button)
        }
        pauseView.setOnClickListener {
            isPause = !isPause
            pauseView.text = if (isPause) "继续" else "暂停"
            // Sends the new state: true after a tap that pauses, false after one that resumes.
            pauseCallBack?.onPkPauseOrRestart(isPause)
        }
    }

    fun setPkAgainCallBack(callBack: PkAgainCallBack) {
        againCallBack = callBack
    }

    fun setPkPauseCallBack(callBack: PkPauseCallBack) {
        pauseCallBack = callBack
    }

    /**
     * 页面销毁时 PK 条跟着收起
     */
    protected fun bindTo(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // Removes itself first, so it fires only once per owner.
                owner.lifecycle.removeObserver(this)
                onDestroy()
            }
        })
    }

    /**
     * @param closeType 结束后关掉时的 PK 条类型 (1 礼物大战, 2 组队, 3 多人)
     * @param content, openType, star 再来一次时照旧的参数
     */
    protected fun showPkState(isOver: Boolean, status: String, closeType: Int, content: String?, openType: String?, star: String?) {
        statusView.text = status
        if (isOver) {
            isPause = false
            pauseView.text = "暂停"
        }
        pauseView.visibility = if (!isOver && pauseCallBack != null) VISIBLE else GONE
        againView.visibility = if (isOver && againCallBack != null) VISIBLE else GONE
        // Reset on every call, so a tap on again uses the latest closeType and parameters.
        againView.setOnClickListener { againCallBack?.onPkAgain(closeType, content, openType, star) }
        closeView.visibility = if (isOver && canClose()) VISIBLE else GONE
        // Posts close_view with closeType in the pkType field.
        closeView.setOnClickListener { V6RxBus.postEvent(PkEvent("close_view", null, closeType)) }
    }

    protected open fun canClose() = true

    protected fun text(value: String, color: Int) = TextView(context).apply {
        text = value
        setTextColor(color)
        textSize = 12f
    }

    /**
     * Converts dp to pixels and truncates; for example, 8 at density 2.75 gives 22.
     */
    protected fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    open fun onDestroy() {
        // Removes every child, controls included, which leaves the bar empty.
        removeAllViews()
    }
}
