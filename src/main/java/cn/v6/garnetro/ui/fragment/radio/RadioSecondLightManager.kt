/*
 * Double taps on a RecyclerView become light requests. A GestureDetector sees every touch that
 * passes through an item touch listener. Its onDoubleTap maps the touched child to an adapter
 * position and asks uidAt for the uid there. Only a non-empty uid posts a SendLightEvent on
 * V6RxBus.
 */
package cn.v6.garnetro.ui.fragment.radio

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import cn.v6.sixroom.sglistmodule.event.SendLightEvent
import com.common.bus.V6RxBus

/**
 * 给麦上的用户点亮: 在麦位列表上点第二下(双击)一个有人的麦位, 发出 SendLightEvent, 由语音房页面发点亮命令.
 * uidAt 给出列表位置上麦位的用户, 空麦位为空.
 */
class RadioSecondLightManager(private val uidAt: (Int) -> String?) {

    /**
     * Call this once per list: each call adds another touch listener with its own detector, so a
     * second call would post every light twice. A null list is ignored.
     */
    fun setRecyclerView(recyclerView: RecyclerView?) {
        recyclerView ?: return
        val detector = GestureDetector(recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return false
                // A child with no bound adapter item gives RecyclerView.NO_POSITION (-1), so uidAt
                // must return null or empty for -1.
                val uid = uidAt(recyclerView.getChildAdapterPosition(child))
                if (uid.isNullOrEmpty()) {
                    return false
                }
                V6RxBus.postEvent(SendLightEvent(uid))
                return true
            }
        })
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Returning false never intercepts. The detector only watches the touch stream, so
                // scrolling and seat clicks keep working.
                detector.onTouchEvent(e)
                return false
            }
        })
    }
}
