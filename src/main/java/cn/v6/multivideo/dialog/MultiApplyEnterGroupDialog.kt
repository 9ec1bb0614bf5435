/*
 * Bottom-aligned dialog that shows one group button whose label and action depend on a status
 * code. showDialog stores type, gid and gName, then calls show() so onCreate inflates the layout
 * and assigns layoutEnter. Only after that does it call updateEnterButton and setWindow, which
 * need those views and the window. Status 0 applies to join through IMGroupApplyRequest, 1 opens
 * the group chat, and 2 shows a disabled waiting state. Both click actions end in
 * dismissAndRelease, which clears the stored context.
 */
package cn.v6.multivideo.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import cn.v6.R
import cn.v6.im6moudle.event.LoveRoomGroupNoticeEvent
import cn.v6.im6moudle.request.IMGroupApplyRequest
import cn.v6.im6moudle.utils.IM6IntentUtils
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl
import cn.v6.garnetro.v6library.utils.AutoDismissDialog
import cn.v6.garnetro.v6library.utils.ToastUtils

import com.bytedance.applog.tracker.Tracker
import com.common.bus.V6RxBus

/**
 * The constructor force-unwraps activity, so a null context throws at construction. The property
 * stays nullable so dismissAndRelease can clear it.
 */
class MultiApplyEnterGroupDialog(var activity: Context?) : AutoDismissDialog(activity!!, R.style.multi_Theme_Dialog_NoFrame) {
    lateinit var type: String
    private lateinit var layoutEnter: LinearLayout

    lateinit var gid: String
    private lateinit var gName: String

    init {
        window?.setBackgroundDrawableResource(R.drawable.bg_transparent)
    }

    /**
     * Returns early while the dialog is showing, so a second call with other arguments does not
     * change what is displayed. The status is kept as its decimal text, e.g. 1 becomes "1".
     */
    fun showDialog(gid: String, gName: String, status: Int) {
        if (isShowing) {
            return
        }
        this.type = status.toString()
        this.gid = gid
        this.gName = gName
        show()
        // Must run after show(): layoutEnter is lateinit and is only assigned in onCreate, which
        // runs during the first show.
        updateEnterButton()
        setWindow()
    }

    fun dismissAndRelease() {
        super.dismiss()
        activity = null
    }

    fun updateEnterButton() {
        // A status other than 0, 1 or 2 matches no branch and leaves the button as it already is.
        when (type) {
            "0" -> {
                findViewById<TextView>(R.id.tv_dialog_apply_enter_submit).text = "申请加入"
                findViewById<TextView>(R.id.tv_dialog_apply_enter_price).visibility = View.GONE
                layoutEnter.isEnabled = true
                layoutEnter.setBackgroundResource(R.drawable.multi_dialog_mic_bg)
                layoutEnter.setOnClickListener { applyJoinGroup(it) }
            }
            "1" -> {
                findViewById<TextView>(R.id.tv_dialog_apply_enter_submit).text = "进入群聊"
                findViewById<TextView>(R.id.tv_dialog_apply_enter_price).visibility = View.GONE
                layoutEnter.isEnabled = true
                layoutEnter.setBackgroundResource(R.drawable.multi_dialog_mic_bg)
                layoutEnter.setOnClickListener { enterGroupChat(it) }
            }
            "2" -> {
                findViewById<TextView>(R.id.tv_dialog_apply_enter_submit).text = "等待群主同意"
                findViewById<TextView>(R.id.tv_dialog_apply_enter_price).visibility = View.GONE
                layoutEnter.isEnabled = false
                layoutEnter.setBackgroundResource(R.drawable.multi_dialog_group_apply_submit_bg_c7c6cb)
                layoutEnter.setOnClickListener(null)
            }
        }
    }

    private fun applyJoinGroup(view: View) {
        Tracker.onClick(view)
        // An empty gid returns here without dismissing, so the dialog stays open.
        if (gid.isEmpty()) return
        val applyRequest = IMGroupApplyRequest()
        applyRequest.appleJoinGroup(gid, ObserverCancelableImpl(object : RetrofitCallBack<String> {
            override fun error(throwable: Throwable?) {}

            override fun handleErrorInfo(flag: String?, content: String?) {
                ToastUtils.showToast(content)
            }

            override fun onSucceed(t: String?) {
                ToastUtils.showToast(t)
                V6RxBus.postEvent(LoveRoomGroupNoticeEvent("applying"))
            }
        }))
        // The dialog is dismissed as soon as the request is issued, without waiting for the
        // callback. The toast and the "applying" bus event come later from onSucceed.
        dismissAndRelease()
    }

    private fun enterGroupChat(view: View) {
        Tracker.onClick(view)
        if (gid.isEmpty()) return
        // The stored context is cast to Activity here, so it must be an Activity for this call to
        // work.
        IM6IntentUtils.startIM6GroupChat(activity as Activity?, gid, gName)
        dismissAndRelease()
    }

    fun setWindow() {
        val lp: WindowManager.LayoutParams? = window?.attributes?.apply {
            gravity = Gravity.BOTTOM
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        this.window?.attributes = lp
        this.window?.setWindowAnimations(R.style.BottomDialogAnimation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.multi_dialog_group_apply_enter)
        layoutEnter = findViewById<LinearLayout>(R.id.layout_dialog_apply_enter)
    }
}
