/*
 * A focusable popup that wraps its content and is inflated from popup_login_problem with no
 * parent. init wires each of the three entries to choose, which closes the popup and then runs
 * that entry's callback. A caller constructs it with the three callbacks and then calls show with
 * an anchor.
 */
package cn.v6.garnetro.login.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import cn.v6.garnetro.login.R

/**
 * 登录遇到问题：找回用户名、忘记密码、联系客服，点一项后关闭并执行它
 */
class LoginProblemPopWindow(
    activity: Activity?,
    private val onGetBackUsername: () -> Unit,
    private val onForgetPassword: () -> Unit,
    private val onServiceCenter: () -> Unit
) : PopupWindow(
    LayoutInflater.from(activity).inflate(R.layout.popup_login_problem, null),
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT,
    true
) {

    init {
        isOutsideTouchable = true
        contentView.findViewById<View>(R.id.tv_get_back_username).setOnClickListener { choose(onGetBackUsername) }
        contentView.findViewById<View>(R.id.tv_forget_pwd).setOnClickListener { choose(onForgetPassword) }
        contentView.findViewById<View>(R.id.tv_service_center).setOnClickListener { choose(onServiceCenter) }
    }

    /**
     * Dismisses before running the action, so the popup is already closed when the action starts,
     * even if the action throws.
     */
    private fun choose(action: () -> Unit) {
        dismiss()
        action()
    }

    /**
     * 显示在 anchor 的下方
     */
    fun show(anchor: View) {
        showAsDropDown(anchor)
    }
}
