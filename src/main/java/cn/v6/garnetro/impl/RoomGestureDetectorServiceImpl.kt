/*
 * Opens the trace dialog on a leftward fling across the room page. initMytrace keeps the root view
 * and makes a GestureDetector its touch listener. onDestroy removes that listener, dismisses a
 * dialog that is showing and drops both references.
 */
package cn.v6.garnetro.impl

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cn.v6.api.room.RoomGestureDetectorService
import cn.v6.garnetro.dialog.room.MyTraceDialog
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import kotlin.math.abs

/**
 * 房间页的手势: 在页面空白处从右向左滑, 从右侧滑出足迹 [MyTraceDialog]
 */
class RoomGestureDetectorServiceImpl : RoomGestureDetectorService {

    private var rootView: View? = null
    private var traceDialog: MyTraceDialog? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun initMytrace(activity: FragmentActivity, rootView: View, fragment: Fragment) {
        this.rootView = rootView
        val detector = GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
            // Claiming the down event keeps the rest of the gesture coming to the root; without
            // it, onFling is never reached.
            override fun onDown(e: MotionEvent): Boolean = true

            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                val start = e1 ?: return false
                val dx = e2.x - start.x
                // 横向为主、向左的滑动
                if (dx >= -MIN_DISTANCE || abs(dx) <= abs(e2.y - start.y)) {
                    return false
                }
                showTrace(activity, fragment)
                return true
            }
        })
        // the page's own views take their touches first; what none of them takes reaches the root
        rootView.setOnTouchListener { _, event -> detector.onTouchEvent(event) }
    }

    private fun showTrace(activity: FragmentActivity, fragment: Fragment) {
        // At most one dialog: a fling while it shows, or one on a finishing activity, does
        // nothing.
        if (activity.isFinishing || traceDialog?.isShowing == true) {
            return
        }
        traceDialog = MyTraceDialog(activity, fragment, false, UserInfoUtils.isLogin()).also { it.show() }
    }

    override fun onDestroy() {
        rootView?.setOnTouchListener(null)
        rootView = null
        traceDialog?.takeIf { it.isShowing }?.dismiss()
        traceDialog = null
    }

    private companion object {
        const val MIN_DISTANCE = 100f
    }
}
