/*
 * Shows queued welcome messages one at a time in a single footer view, each for SHOW_MILLIS.
 * addWelcomeData queues a message and starts showing only when nothing is on screen.
 * showWelcomeInfo takes the next message, or hides the view when the queue is empty, and schedules
 * itself again on the main thread. roommsgBean holds the message on screen, which taps and
 * hidRollChatLayout read. onDestroy drops pending posts, the queue and the listener.
 */
package cn.v6.chat.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.garnetro.v6library.bean.RoommsgBean
import com.enjoy.bulletchat.R
import com.v6.room.callback.PublicChatListener
import java.util.LinkedList

/**
 * 公聊列表底部 (尾部视图) 的进房欢迎: 进房消息排队, 一条一条在这里显示一会儿; 滚动公聊 (rollChat) 也显示在这里,
 * 来了新的公聊时收起
 */
class WelcomeItemAnimator(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private var listener: PublicChatListener?,
    context: Context
) {
    val layout: View = LayoutInflater.from(context).inflate(R.layout.item_public_chat_welcome, null)
    private val tvWelcome: TextView = layout.findViewById(R.id.tv_welcome)
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One shared Runnable, so that removeCallbacks can cancel the pending advance.
     */
    private val showNext = Runnable { showWelcomeInfo() }

    /**
     * 还没显示的欢迎消息
     */
    val mPublicWelcomeChatItem = LinkedList<RoommsgBean>()

    /**
     * 正在显示的一条
     */
    var roommsgBean: RoommsgBean? = null

    init {
        layout.visibility = View.GONE
        tvWelcome.setOnClickListener {
            val bean = roommsgBean ?: return@setOnClickListener
            // A tap opens the enter-room dialog only when the message has a from-room id that
            // differs from its to-room id.
            if (!TextUtils.isEmpty(bean.frid) && bean.frid != bean.torid) {
                listener?.onShowEnterRoomDialog(bean.frid, bean.fid)
            }
        }
    }

    fun addWelcomeData(bean: RoommsgBean) {
        mPublicWelcomeChatItem.add(bean)
        // roommsgBean is null only when nothing is showing, so a new message waits in the queue
        // while another is on screen.
        if (roommsgBean == null) {
            showWelcomeInfo()
        }
    }

    /**
     * 显示下一条, 没有时收起; 每条显示 [SHOW_MILLIS]
     */
    fun showWelcomeInfo() {
        // Cancels any pending advance, so an early call does not leave two timers running.
        handler.removeCallbacks(showNext)
        val next = mPublicWelcomeChatItem.poll()
        roommsgBean = next
        if (next == null) {
            hidLayout()
            return
        }
        tvWelcome.text = if (TextUtils.isEmpty(next.content)) {
            // With no content, the text falls back to the welcome string with the sender's name;
            // otherwise the sender and the content are joined by a space.
            layout.context.getString(R.string.public_chat_welcome, next.from ?: "")
        } else {
            "${next.from ?: ""} ${next.content}"
        }
        layout.visibility = View.VISIBLE
        // After 2000 ms the next message shows; if the queue is empty by then, roommsgBean becomes
        // null and the view hides.
        handler.postDelayed(showNext, SHOW_MILLIS)
    }

    fun resetAnimation() {
        // Stops the advance but leaves roommsgBean set, so addWelcomeData then only queues until
        // showWelcomeInfo is called again.
        handler.removeCallbacks(showNext)
    }

    fun hidLayout() {
        layout.visibility = View.GONE
    }

    /**
     * 新的公聊来了, 正在显示的滚动公聊收起, 接着显示排队的欢迎
     */
    fun hidRollChatLayout() {
        // Only a roll-chat message is cut short; a welcome on screen keeps its full time.
        if (roommsgBean?.isRollChat == true) {
            roommsgBean = null
            showWelcomeInfo()
        }
    }

    fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        mPublicWelcomeChatItem.clear()
        roommsgBean = null
        listener = null
    }

    companion object {
        const val SHOW_MILLIS = 2000L
    }
}
